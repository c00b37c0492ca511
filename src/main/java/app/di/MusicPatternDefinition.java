package app.di;

import ai.zalo.kiki.core.app.dynamic_message.DynamicMessageUseCase;
import ai.zalo.kiki.core.data.media.MusicUpdateService;
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService;

import android.media.AudioManager;

import kotlin.jvm.functions.Function2;
import app.effect.ActivityDeepLinkTracker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.settings2.TypeHelper;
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
                (ActivityDeepLinkTracker) scope.a(null, Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), null);

        // The AudioManager and the pattern string are looked up with named qualifiers. Without a
        // qualifier, a lookup for AudioManager or String goes to the unqualified binding of that
        // type instead.
        ko.b_2 audioMgrQualifier = TypeHelper.classIdOf("audio_manager_inject");
        AudioManager audioMgr = (AudioManager)
                scope.a(null, Reflection.getOrCreateKotlinClass(AudioManager.class), audioMgrQualifier);

        MusicUpdateService musicUpdateService =
                (MusicUpdateService) scope.a(null, Reflection.getOrCreateKotlinClass(MusicUpdateService.class), null);

        ko.b_2 patternQualifier = TypeHelper.classIdOf("music_pattern");
        String pattern = (String)
                scope.a(null, Reflection.getOrCreateKotlinClass(String.class), patternQualifier);

        ZingMp3FeatureConfigService featureCfg = (ZingMp3FeatureConfigService)
                scope.a(null, Reflection.getOrCreateKotlinClass(ZingMp3FeatureConfigService.class), null);

        DynamicMessageUseCase dynamicMessageUseCase =
                (DynamicMessageUseCase) scope.a(null, Reflection.getOrCreateKotlinClass(DynamicMessageUseCase.class), null);

        // The argument order must match the ZingMp3Handler constructor; pattern is the only String
        // and comes fourth. Because this is a factory, all six dependencies are looked up again on
        // every request.
        return new ZingMp3Handler(tracker, audioMgr, musicUpdateService, pattern, featureCfg, dynamicMessageUseCase);
    }
}
