/*
 * Suspend block that reports whether onboarding still needs to prompt for notification access. It
 * reads the controller's featureUseCase lazy, which resolves OnboardingStatus from Koin on first
 * use. It then returns needsNotificationAccessPrompt with no suspension in between.
 */
package app.auto.lifecycle;

import app.auto.OnboardingStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "ai.zalo.kiki.auto.specific.lifecycle_aware.FloatingButtonBehaviourController$isNotificationPermissionAvailableForFeature$2", f = "FloatingButtonBehaviourController.kt", l = {}, m = "invokeSuspend")
public final class NotificationPermissionCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FloatingButtonBehaviourController owner;
	
	public NotificationPermissionCheck(FloatingButtonBehaviourController owner, Continuation<? super NotificationPermissionCheck> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
    }
	
	@Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each create builds a fresh instance bound to the same owner; the incoming value argument
        // is ignored.
        return (Continuation<Unit>) (Continuation) new NotificationPermissionCheck(owner, (Continuation) completion);
    }
	
	@Override
	public final Object invoke(Object coroutineContext, Object continuation) {
        // Starts the body at once with Unit as the resume value.
        return ((NotificationPermissionCheck) create((CoroutineScope) coroutineContext, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
	
	@Override
	public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any work, so the lookup never runs on failure.
        ResultKt.throwOnFailure(result);
        return ((OnboardingStatus) owner.featureUseCase.getValue()).needsNotificationAccessPrompt();
    }
}
