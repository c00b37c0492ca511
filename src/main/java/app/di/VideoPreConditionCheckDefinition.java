/*
 * Builds a VideoPreConditionDirectiveCheck from the ActivityDeepLinkTracker and the
 * MelveNixService in the Koin scope, following the same pattern as
 * PermissionRequestHandlerDefinition.
 */
package app.di;

import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService;
import app.effect.ActivityDeepLinkTracker;
import app.precondition.video.VideoPreConditionDirectiveCheck;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Builds a VideoPreConditionDirectiveCheck from the same tracker and
 * MelveNixService types that PermissionRequestHandler receives.
 */
public final class VideoPreConditionCheckDefinition extends Lambda implements Function2 {
    /**
     * Stateless definition function. The receiver label says factory, and each invoke constructs a
     * new check.
     */
    public static final VideoPreConditionCheckDefinition INSTANCE = new VideoPreConditionCheckDefinition();

    public VideoPreConditionCheckDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Arguments are the tracker, then MelveNixService, both without a qualifier.
        // VideoPreConditionDirectiveExtractorDefinition resolves this check type, so changing this
        // construction also changes what the extractor receives.
        return new VideoPreConditionDirectiveCheck((ActivityDeepLinkTracker) scope.get(Reflection.getOrCreateKotlinClass(ActivityDeepLinkTracker.class), (Qualifier) null, null), (MelveNixService) scope.get(Reflection.getOrCreateKotlinClass(MelveNixService.class), (Qualifier) null, null));
    }
}
