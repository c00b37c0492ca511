/*
 * Koin factory function that wraps the AudioManager bound under the audio_manager_inject name in
 * an AudioManagerVolumeService.
 */
package app.di;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

import android.media.AudioManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import audio.AudioManagerVolumeService;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'AudioManagerVolumeService' factory using the "audio_manager_inject" AudioManager. */
public final class VolumeServiceDefinition extends Lambda implements Function2 {
    public static final VolumeServiceDefinition INSTANCE = new VolumeServiceDefinition();

    public VolumeServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // The ZingMp3Handler definition uses the same qualifier name, so both resolve the
        // AudioManager registered under it; an unqualified AudioManager binding would not be found
        // by this lookup.
        Qualifier qualifier = QualifierKt.named("audio_manager_inject");
        AudioManager audioManager = (AudioManager)
                factoryScope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), qualifier, null);
        // Each invocation creates a new service around the resolved AudioManager.
        return new AudioManagerVolumeService(audioManager);
    }
}
