/*
 * Koin factory function that assembles a ZingMp3Handler from six dependencies resolved in the
 * current scope, two of them by name. Each dependency is fetched in turn before construction, so
 * the first missing registration stops the whole build. The parameters passed to the lookup are
 * checked for null but not used.
 */
package app.di;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;

import ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase;
import ai.zalo.kiki.core.data.media.MusicUpdateService;
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService;

import android.media.AudioManager;

import kotlin.jvm.functions.Function2;
import app.effect.ActivityDeepLinkTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import dorlenia.ZingMp3Handler;

/**
 * Koin: 'ZingMp3Handler' factory.
 * Qualifier names: "audio_manager_inject" (the AudioManager) and "music_pattern" (the pattern string).
 */
public final class MusicPatternDefinition extends Lambda implements Function2 {
    public static final MusicPatternDefinition INSTANCE = new MusicPatternDefinition();

    public MusicPatternDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope scope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");

        ActivityDeepLinkTracker tracker =
                (ActivityDeepLinkTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), null, null);

        // The AudioManager must be registered under this named qualifier; an unqualified
        // AudioManager binding would not match this lookup.
        Qualifier audioMgrQualifier = QualifierKt.named("audio_manager_inject");
        AudioManager audioMgr = (AudioManager)
                scope.get(Reflection.getOrCreateKotlinClass(AudioManager.class), audioMgrQualifier, null);

        MusicUpdateService musicUpdateService =
                (MusicUpdateService) scope.get(Reflection.getOrCreateKotlinClass(MusicUpdateService.class), null, null);

        Qualifier patternQualifier = QualifierKt.named("music_pattern");
        // The pattern is a String bound under the music_pattern name; a String lookup without this
        // qualifier would not select it.
        String pattern = (String)
                scope.get(Reflection.getOrCreateKotlinClass(String.class), patternQualifier, null);

        ZingMp3FeatureConfigService featureCfg = (ZingMp3FeatureConfigService)
                scope.get(Reflection.getOrCreateKotlinClass(ZingMp3FeatureConfigService.class), null, null);

        DynamicMessageUseCase dynamicMessageUseCase =
                (DynamicMessageUseCase) scope.get(Reflection.getOrCreateKotlinClass(DynamicMessageUseCase.class), null, null);

        // The locals fix the order of the lookups no matter how the constructor arguments are
        // arranged. The argument order must still match the ZingMp3Handler constructor: tracker,
        // audio manager, update service, pattern, feature config, then dynamic message use case.
        return new ZingMp3Handler(tracker, audioMgr, musicUpdateService, pattern, featureCfg, dynamicMessageUseCase);
    }
}
