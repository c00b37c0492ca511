package app.di;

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
     * Each call builds a new recorder and resolves nothing from the scope. The trailing null fills
     * the marker slot of Kotlin's defaults constructor.
     */
    @Override // Function2
    public final AudioRecorderServiceImp invoke(Scope factory, ParametersHolder it) {
        // Default-argument constructor: the bit mask selects which arguments take their default values
        return new AudioRecorderServiceImp(0, 0, 0, 0, 1, false, 47, null);
    }
}
