/*
 * Picks which MelveNix handler Koin supplies by comparing two fixed strings. Both candidate
 * handlers receive the same four dependencies: the TTS repository, the PlayerService bound under a
 * named qualifier, the audio focus controller and the Context.
 */
package app.di;

import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService;
import ai.zalo.kiki.core.app.voice_tts.contract.TTSRepo;
import ai.zalo.kiki.core.data.audio_focus.contract.AudioFocusController;
import android.content.Context;
import app.qualelin.QualelinMelveNixHandler;
import app.melvenix.MelveNixHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function. The branch is evaluated inside invoke on each call.
 */
public final class MelveNixHandlerDefinition extends Lambda implements Function2 {
    public static final MelveNixHandlerDefinition INSTANCE = new MelveNixHandlerDefinition();

    public MelveNixHandlerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Build flavor compared against the vendor flavor
        if (Intrinsics.areEqual("Orbiton", "Velantra")) {
            // This QualelinMelveNixHandler branch applies when the two compared literals are
            // equal. Its argument order is TTS repo, player service, focus controller, Context.
            return new QualelinMelveNixHandler((TTSRepo) scope.get(Reflection.getOrCreateKotlinClass(TTSRepo.class), (Qualifier) null, null), (PlayerService) scope.get(Reflection.getOrCreateKotlinClass(PlayerService.class), QualifierKt.named("player_service"), null), (AudioFocusController) scope.get(Reflection.getOrCreateKotlinClass(AudioFocusController.class), (Qualifier) null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
        }
        // With the literals as written, areEqual returns false and this constructor runs.
        // PlayerService must be registered under the named qualifier, and the AudioFocusController
        // resolved here is whatever controller the scope binds.
        return new MelveNixHandler((TTSRepo) scope.get(Reflection.getOrCreateKotlinClass(TTSRepo.class), (Qualifier) null, null), (PlayerService) scope.get(Reflection.getOrCreateKotlinClass(PlayerService.class), QualifierKt.named("player_service"), null), (AudioFocusController) scope.get(Reflection.getOrCreateKotlinClass(AudioFocusController.class), (Qualifier) null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
    }
}
