/*
 * Main-thread coroutine body behind FloatingButtonBehaviourController.requestCommand. It resolves
 * the app Context from Koin, using the owner's scope if the owner is a KoinScopeComponent and the
 * root scope otherwise. It then passes the ActionResult to UiUtils.sendCommandToChatHead. There
 * are no suspension points, so one invokeSuspend call does all the work.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.utils.UiUtils;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import app.onboarding3.ActionResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.lifecycle_aware.FloatingButtonBehaviourController$requestCommand$1", f = "FloatingButtonBehaviourController.kt", l = {}, m = "invokeSuspend")
public final class RequestCommandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FloatingButtonBehaviourController owner;
    public final ActionResult command;
	
	public RequestCommandCoroutine(FloatingButtonBehaviourController owner, ActionResult command, Continuation<? super RequestCommandCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
        this.command = command;
    }
	
	@Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A fresh instance per start carries the same owner and command; the scope argument is not
        // kept.
        return (Continuation<Unit>) (Continuation) new RequestCommandCoroutine(owner, command, (Continuation) completion);
    }
	
	@Override
	public final Object invoke(Object coroutineContext, Object continuation) {
        // Runs the body immediately, resuming with Unit, which throwOnFailure lets through.
        return ((RequestCommandCoroutine) (Object) create((CoroutineScope) coroutineContext, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
	
	@Override
	public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        KoinComponent component = owner;
        // If no Context is bound, get fails here and the command is never sent.
        UiUtils.sendCommandToChatHead((Context) (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null), command);
        return Unit.INSTANCE;
    }
}
