/*
 * Suspend lambda that reacts to recorder status changes. RECORDING stamps the start of recording
 * in the current ASR log and then tells the observer that the ASR is ready. INIT_FAILED ends the
 * flow with a recorder init error. Every other status is ignored.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_recorder.RecorderStatus;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import recorder.RecorderException;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createStatusAndLogFlow$7", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class RecorderStatusHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object status;
    public final KiKiASRExp asrExp;
    // Receives the ready signal. It is captured once and passed on to every fresh copy made in
    // create.
    public final ASRStateObserver observer;

    public RecorderStatusHandler(KiKiASRExp kiKiASRExp, ASRStateObserver observer, Continuation<? super RecorderStatusHandler> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
        this.observer = observer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        RecorderStatusHandler recorderStatusHandler = new RecorderStatusHandler(this.asrExp, this.observer, (Continuation) continuation);
        recorderStatusHandler.status = value;
        return (Continuation<Unit>) (Continuation) recorderStatusHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object recorderStatus, Object continuation) {
        return ((RecorderStatusHandler) (Object) create(recorderStatus, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            RecorderStatus recorderStatus = (RecorderStatus) this.status;
            // A null status makes this enum switch throw a NullPointerException, which the catch
            // below rethrows.
            switch (recorderStatus) {
                case RECORDING: {
                    ASRLogV2 asrLog = this.asrExp.currentAsrLog();
                    if (asrLog != null) {
                        // The time is stamped before the observer call, so the log already holds
                        // the start time when readiness is announced.
                        asrLog.setStart_record_time(System.currentTimeMillis());
                    }
                    this.observer.onASRReady();
                    break;
                }
                case INIT_FAILED:
                    // Throwing here makes the collecting flow fail, and the catch rethrows the
                    // exception unchanged.
                    throw new RecorderException.RecorderInitException();
                default:
                    break;
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // Passes on every throwable as it is, whether checked or not.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
