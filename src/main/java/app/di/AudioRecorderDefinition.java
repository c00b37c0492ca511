package app.di;

import ai.zalo.kiki.core.data.audio_recorder.AudioRecorderServiceKt;
import android.media.AudioFormat;

import ai.zalo.kiki.core.data.audio_recorder.AudioRecorderServiceImp;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AudioRecorderDefinition extends Lambda<AudioRecorderServiceImp> implements Function2<Scope, ParametersHolder, AudioRecorderServiceImp> {
    public static final AudioRecorderDefinition INSTANCE = new AudioRecorderDefinition();

    public AudioRecorderDefinition() {
        super(2);
    }

    /**
     * Each call builds a new recorder and resolves nothing from the scope.
     */
    @Override // Function2
    public final AudioRecorderServiceImp invoke(Scope factory, ParametersHolder it) {
        // The constructor's defaults (16 kHz mono 16-bit PCM, the stable buffer size, no echo
        // cancellation) with the microphone (audio source 1) as the source.
        return new AudioRecorderServiceImp(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecorderServiceKt.RECORDER_STABLE_BUFFER_SIZE, 1, false);
    }
}
