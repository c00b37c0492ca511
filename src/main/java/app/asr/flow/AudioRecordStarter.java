/*
 * Suspend lambda that starts a new audio encoder session before recorded audio flows, using the
 * recorder's current sample rate and channel configuration. It is called with a first argument but
 * never reads it. The work depends only on the captured encoder and ASR instance, and the body
 * never suspends.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_encoder.AudioEncoderContract;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createAudioRecordFlow$1", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class AudioRecordStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AudioEncoderContract encoder;
    public final KiKiASRExp asrExp;

    public AudioRecordStarter(KiKiASRExp kiKiASRExp, AudioEncoderContract audioEncoderContract, Continuation continuation) {
        super(2, continuation);
        this.encoder = audioEncoderContract;
        this.asrExp = kiKiASRExp;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Unlike the other handlers, this one drops the incoming value because the body never
        // reads it. Only the captured ASR instance and encoder are carried into the fresh copy.
        return (Continuation<Unit>) (Continuation) new AudioRecordStarter(this.asrExp, this.encoder, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object flowCollector, Object continuation) {
        // Each call builds a fresh instance and runs it at once. The body never suspends, so the
        // call returns Unit directly.
        return ((AudioRecordStarter) (Object) create(flowCollector, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AudioEncoderContract audioEncoderContract = this.encoder;
        // With no encoder this step does nothing, and no session is opened.
        if (audioEncoderContract != null) {
            KiKiASRExp kiKiASRExp = this.asrExp;
            audioEncoderContract.newSession(kiKiASRExp.getAudioRecorder().getSampleRate(), kiKiASRExp.getAudioRecorder().getChanelConfig());
        }
        return Unit.INSTANCE;
    }
}
