/*
 * Chooses which audio focus controller Koin supplies, based on the device model string. Listed
 * models get a ManualAudioFocusController, which also receives the music update service and the
 * media directive observable manager. Every other device gets an AndroidAudioFocusController that
 * only needs the AudioManager. Both branches take the AudioManager bound under the same named
 * qualifier.
 */
package app.di;

import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.data.audio_focus.controller.AndroidAudioFocusController;
import ai.zalo.kiki.core.data.audio_focus.controller.ManualAudioFocusController;
import ai.zalo.kiki.core.data.media.IMediaDirectiveObservableManager;
import ai.zalo.kiki.core.data.media.MusicUpdateService;
import android.media.AudioManager;
import android.os.Build;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless function object. The device decision is made afresh inside invoke on each call, and is
 * not cached in a field.
 */
public final class AudioFocusControllerDefinition extends Lambda implements Function2 {
    public static final AudioFocusControllerDefinition INSTANCE = new AudioFocusControllerDefinition();

    public AudioFocusControllerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // These device models get the manually managed audio focus controller
        if (CollectionsKt.listOf(new String[]{"uis8581a2h10_Automotive", "PX5", "PX6", "s9863a1h10_Natv", "SP9832A", "evb3562v_c_66_m0", "ss80x_64", "QCM6125"}).contains(Build.MODEL)) {
            // The list check is an exact, case-sensitive String.equals against Build.MODEL. For
            // example, a device reporting "PX5" takes this branch, while "px5" or "PX5 Pro" falls
            // through to the Android controller. The AudioManager must be registered under the
            // named qualifier; an unqualified AudioManager binding would not satisfy this lookup.
            return new ManualAudioFocusController((AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), QualifierKt.named("audio_manager_inject"), null), (MusicUpdateService) scope.get(Reflection.getOrCreateKotlinClass(MusicUpdateService.class), (Qualifier) null, null), (IMediaDirectiveObservableManager) scope.get(Reflection.getOrCreateKotlinClass(IMediaDirectiveObservableManager.class), (Qualifier) null, null));
        }
        // This path resolves only the AudioManager, so MusicUpdateService and the media manager do
        // not need to be registered on devices outside the list.
        return new AndroidAudioFocusController((AudioManager) scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), QualifierKt.named("audio_manager_inject"), null));
    }
}
