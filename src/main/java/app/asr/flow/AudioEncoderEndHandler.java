/*
 * Ends the encoder session when called with a collector, a throwable and a continuation. It reads
 * neither the collector nor the throwable, so it acts the same whether or not a throwable is
 * given.
 */
package app.asr.flow;

import ai.zalo.kiki.core.data.audio_encoder.AudioEncoderContract;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createAudioRecordFlow$6", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class AudioEncoderEndHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final AudioEncoderContract encoder;

    public AudioEncoderEndHandler(AudioEncoderContract audioEncoderContract, Continuation<? super AudioEncoderEndHandler> continuation) {
        super(3, (Continuation) continuation);
        this.encoder = audioEncoderContract;
    }

    @Override
    public final Object invoke(Object collector, Object th, Object continuation) {
        // Builds a fresh instance on each call and runs it at once; no argument apart from the
        // continuation is kept.
        return new AudioEncoderEndHandler(encoder, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AudioEncoderContract audioEncoderContract = this.encoder;
        // A null encoder makes the call do nothing.
        if (audioEncoderContract != null) {
            audioEncoderContract.endSession();
        }
        return Unit.INSTANCE;
    }
}
