/*
 * Decides whether each indexed audio chunk passes on by returning Boolean TRUE or FALSE, and tells
 * the observer when recording starts. The check applies only when isAndroidTV reports true. There,
 * a chunk made only of zero bytes is logged and rejected, and the chunk at index 0 that passes
 * calls onASRStartRecord. When isAndroidTV is false, every chunk returns TRUE and the observer is
 * not called.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;
import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import kotlin.jvm.functions.Function2;
import kotlin.collections.IndexedValue;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createAudioRecordFlow$4", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class AudioSilenceCheckFlow extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object value;
    public final KiKiASRExp asrExp;
    public final ASRStateObserver observer;

    public AudioSilenceCheckFlow(KiKiASRExp asrExp, ASRStateObserver stateObserver, Continuation<? super AudioSilenceCheckFlow> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = asrExp;
        this.observer = stateObserver;
    }

    @Override
    public final Object invoke(Object input, Object obj) {
        return ((AudioSilenceCheckFlow) (Object) create((IndexedValue) input, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The item pairs the chunk's position in the stream with its byte array.
        IndexedValue item = (IndexedValue) value;
        if (KikiNetworkRequestInterceptor.Companion.isAndroidTV()) {
            byte[] bytes = (byte[]) item.getValue();
            // allZero becomes true only if the scan reaches the end without finding a non-zero
            // byte. For example, {0,0,0} gives true, while {0,5,0} stops at index 1 and stays
            // false. An empty array also counts as all zero.
            boolean allZero = false;
            int length = bytes.length;
            int index = 0;
            // A buffer made only of zero bytes is rejected as invalid audio
            while (true) {
                if (index >= length) {
                    allZero = true;
                    break;
                }
                int next = index + 1;
                byte b = bytes[index];
                boolean nonZero = b != 0;
                if (nonZero) {
                    break;
                }
                index = next;
            }
            if (allZero) {
                KiKiASRExp kiKiASRExp = asrExp;
                String str = KiKiASRExp.vendorName;
                kiKiASRExp.logAsr("invalid audio data, ignore");
                return Boolean.FALSE;
            }
            // Start is reported only for index 0, and only after that chunk has passed the zero
            // check.
            if (item.getIndex() == 0) {
                observer.onASRStartRecord();
            }

        }
        return Boolean.TRUE;
    }

    @Override
    public final Continuation<Unit> create(Object input, Continuation<?> continuation) {
        AudioSilenceCheckFlow lambda = new AudioSilenceCheckFlow(asrExp, observer, (Continuation) continuation);
        lambda.value = input;
        return (Continuation<Unit>) (Continuation) lambda;
    }
}
