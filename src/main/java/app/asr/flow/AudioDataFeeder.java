/*
 * Sends each recorded audio chunk to up to three consumers in order: the VAD interface on asrExp,
 * the streaming service, then an optional encoder. Each chunk goes through invoke, which builds a
 * fresh copy holding the chunk in value and runs it. All three consumers receive the same byte
 * array.
 */
package app.asr.flow;

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp;
import ai.zalo.kiki.core.data.audio_encoder.AudioEncoderContract;
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp$createAudioRecordFlow$5", f = "KiKiASRExp.kt", l = {}, m = "invokeSuspend")
public final class AudioDataFeeder extends SuspendLambda implements Function2<Object, Object, Object> {

    // Audio chunk for this copy, set by create.
    public Object value;
    public final KiKiASRExp asrExp;
    public final AudioEncoderContract encoder;

    public AudioDataFeeder(KiKiASRExp kiKiASRExp, AudioEncoderContract audioEncoderContract, Continuation<? super AudioDataFeeder> continuation) {
        super(2, (Continuation) continuation);
        this.asrExp = kiKiASRExp;
        this.encoder = audioEncoderContract;
    }


    @Override
    public final Object invoke(Object bytes, Object obj) {
        return ((AudioDataFeeder) (Object) create(bytes, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        byte[] data = (byte[]) value;
        // The VAD interface and the encoder are optional and skipped when null, but the streaming
        // service is fed every chunk.
        KikiVADInterface kikiVADInterface = asrExp.vadInterface;
        if (kikiVADInterface != null) {
            kikiVADInterface.inputNewData(data);
        }

        this.asrExp.getStreamingService().inputNewData(data);

        AudioEncoderContract audioEncoderContract = this.encoder;
        if (audioEncoderContract != null) {
            // The flag passed here is false for every chunk; AudioEncoderEndHandler ends the
            // encoder session separately through endSession.
            audioEncoderContract.inputNewData(data, false);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object bytes, Continuation<?> continuation) {
        AudioDataFeeder lambda = new AudioDataFeeder(asrExp, encoder, (Continuation) continuation);
        lambda.value = bytes;
        return (Continuation<Unit>) (Continuation) lambda;
    }
}
