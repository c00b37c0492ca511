/*
 * Suspend lambda run on each recorded audio chunk to decide whether real sound has arrived yet. It
 * keeps a sticky flag on the shared ASR instance: once any chunk holds a non-zero byte, the flag
 * stays true and later chunks are not scanned. It copies the flag into the current ASR log and
 * stamps the first time valid data was seen. If only silence has arrived and more than 4000 ms
 * have passed since the captured start uptime, it fails the flow with a zero-data recorder error.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.ASRLogV2;
import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import recorder.RecorderException;

import android.os.SystemClock;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createAudioRecordFlow$2", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class AudioValidityChecker extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object audioBytes;
    public final KiKiASRExp asrExp;
    // Uptime in milliseconds, the base for the silence timeout. It must come from the same
    // SystemClock uptime clock that the check below reads.
    public final long startUptime;

    public AudioValidityChecker(KiKiASRExp kiKiASRExp, long startUptime, Continuation<? super AudioValidityChecker> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
        this.startUptime = startUptime;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        AudioValidityChecker audioValidityChecker = new AudioValidityChecker(this.asrExp, this.startUptime, (Continuation) continuation);
        // The chunk is stored per instance, so concurrent invocations never share a byte array.
        audioValidityChecker.audioBytes = value;
        return (Continuation<Unit>) (Continuation) audioValidityChecker;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object bytes, Object continuation) {
        return ((AudioValidityChecker) (Object) create(bytes, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        try {
            ResultKt.throwOnFailure(result);
            byte[] bytes = (byte[]) this.audioBytes;
            KiKiASRExp kiKiASRExp = this.asrExp;
            boolean hasData = true;
            // Once the flag is true, the scan is skipped and hasData stays true, so a later silent
            // chunk cannot undo it. An empty array has no non-zero byte and counts as silence.
            if (!kiKiASRExp.hasAudioData) {
                // Any non-zero byte counts as real audio.
                boolean nonZeroFound = false;
                for (int i = 0; i < bytes.length; i++) {
                    if (bytes[i] != 0) {
                        nonZeroFound = true;
                        break;
                    }
                }
                if (!nonZeroFound) {
                    hasData = false;
                }
            }
            kiKiASRExp.hasAudioData = hasData;
            ASRLogV2 asrLog = kiKiASRExp.currentAsrLog();
            if (asrLog != null) {
                asrLog.setHas_audio_data(kiKiASRExp.hasAudioData);
            }
            if (kiKiASRExp.hasAudioData) {
                ASRLogV2 asrLog2 = kiKiASRExp.currentAsrLog();
                // Only the first valid chunk sets this time. Later chunks find a non-null value
                // and leave it alone.
                if ((asrLog2 != null ? asrLog2.getRecord_valid_data_time() : null) == null) {
                    ASRLogV2 asrLog3 = kiKiASRExp.currentAsrLog();
                    if (asrLog3 != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        asrLog3.setRecord_valid_data_time(Long.valueOf(currentTimeMillis));
                    }
                }
            }
            // Fail when only silent (all-zero) audio has arrived for more than 4 seconds.
            if (!kiKiASRExp.hasAudioData && SystemClock.uptimeMillis() - this.startUptime > 4000L) {
                throw new RecorderException.RecorderZeroDataException(0);
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // Every throwable leaves unchanged, including a failure rethrown by throwOnFailure and
            // the recorder exception above.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate as it is. The declared return
        // value is never actually produced.
        throw (T) thrown;
    }
}
