/*
 * Suspend lambda that receives a flow cause and, on connection-level I/O failures, starts a
 * background inspection of the request that was in flight. It acts only when the streaming service
 * still has a current request and an action log is present. The inspection is launched on the IO
 * dispatcher in the global scope, so it runs apart from the failing flow. The shared inspector's
 * inspecting flag, read under the inspector's lock, stops a second launch while an inspection is
 * running.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import network.RequestInspector;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import okhttp3.Request;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$4", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class ConnectErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final KiKiASRExp asrExp;

    public ConnectErrorHandler(KiKiASRExp kiKiASRExp, Continuation<? super ConnectErrorHandler> continuation) {
        super(3, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object collector, Object cause, Object continuation) {
        ConnectErrorHandler connectErrorHandler = new ConnectErrorHandler(this.asrExp, (Continuation) continuation);
        // The second argument is the cause; the first is unused. A null cause fails every
        // instanceof test below, so nothing happens.
        connectErrorHandler.error = (Throwable) cause;
        return connectErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable cause = this.error;
        // ConnectException is a subclass of SocketException, so it has to be named on its own
        // here. Other SocketExceptions are excluded, while UnknownHostException and any other
        // IOException pass.
        if ((cause instanceof UnknownHostException) || (cause instanceof ConnectException) || ((cause instanceof IOException) && !(cause instanceof SocketException))) {
            if (this.asrExp.getStreamingService().getCurrentRequest() != null) {
                ActionLogV2 actionLogV2 = this.asrExp.assistantActionLogV2.get();
                if (actionLogV2 != null) {
                    KiKiASRExp kiKiASRExp = (KiKiASRExp) this.asrExp;
                    RequestInspector inspector = RequestInspector.INSTANCE;
                    Request currentRequest = kiKiASRExp.getStreamingService().getCurrentRequest();
                    // The request is read again after the earlier null check, so inspection is
                    // skipped if the request was cleared in between.
                    if (currentRequest == null) {
                        return Unit.INSTANCE;
                    }
                    // The flag is read while holding the inspector's lock. The launched coroutine
                    // runs separately, so this method returns without waiting for the inspection.
                    synchronized (inspector) {
                        if (!RequestInspector.inspecting) {
                            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) new SherlockInspectContinuation(currentRequest, actionLogV2, null));
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
