/*
 * Suspend lambda that turns each recorded audio chunk into a loudness value. It computes the root
 * mean square over the whole byte array and passes it to the observer, one notification per chunk.
 */
package app.asr.flow;

import ai.zalo.kiki.core.domain.services.ASRStateObserver;
import audio.AudioUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createAudioRecordFlow$3", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class RmsChangeNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object audioBytes;
    // Captured once and reused by every copy made in create.
    public final ASRStateObserver observer;

    public RmsChangeNotifier(ASRStateObserver observer, Continuation<? super RmsChangeNotifier> continuation) {
        super(2, (Continuation) continuation);
        this.observer = observer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        RmsChangeNotifier rmsChangeNotifier = new RmsChangeNotifier(this.observer, (Continuation) continuation);
        rmsChangeNotifier.audioBytes = value;
        return (Continuation<Unit>) (Continuation) rmsChangeNotifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object bytes, Object continuation) {
        return ((RmsChangeNotifier) (Object) create(bytes, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        byte[] bytes = (byte[]) this.audioBytes;
        // The full array length is passed, so every byte of the chunk counts toward the value. A
        // null chunk would fail here with a NullPointerException.
        this.observer.onRmsChanged(AudioUtils.computeRms(bytes, bytes.length));
        return Unit.INSTANCE;
    }
}
