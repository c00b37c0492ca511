/*
 * Handles a throwable from the status and log flow. A RecorderInitException is rethrown unchanged.
 * Any other throwable is logged with a fixed message and then dropped.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.jvm.functions.Function3;
import recorder.RecorderException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$13", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class TrackingErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    // Throwable stored by invoke and read once by invokeSuspend.
    public Throwable error;
    public final KiKiASRExp asrExp;

    public TrackingErrorHandler(KiKiASRExp kiKiASRExp, Continuation<? super TrackingErrorHandler> continuation) {
        super(3, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
    }

    @Override
    public final Object invoke(Object collector, Object th, Object continuation) {
        TrackingErrorHandler trackingErrorHandler = new TrackingErrorHandler(asrExp, (Continuation) continuation);
        trackingErrorHandler.error = (Throwable) th;
        return trackingErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Throwable th = error;
        // Only RecorderInitException leaves this handler; for any other throwable the method
        // returns Unit normally, so the error goes no further.
        if (th instanceof RecorderException.RecorderInitException) {
            throw rethrow(th);
        }
        KiKiASRExp kiKiASRExp = asrExp;
        String str = KiKiASRExp.vendorName;
        kiKiASRExp.logAsr("error when performing tracking tasks");
        return Unit.INSTANCE;
    }

    // Rethrows any throwable without declaring it as checked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
