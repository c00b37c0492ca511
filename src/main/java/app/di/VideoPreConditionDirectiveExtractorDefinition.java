/*
 * Builds a VideoPreConditionDirectiveExtractor around a VideoPreConditionDirectiveCheck resolved
 * from the Koin scope. That check type is what VideoPreConditionCheckDefinition can supply.
 */
package app.di;

import app.precondition.video.VideoPreConditionDirectiveCheck;
import app.precondition.video.VideoPreConditionDirectiveExtractor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function, shared via INSTANCE.
 */
public final class VideoPreConditionDirectiveExtractorDefinition extends Lambda implements Function2 {
    public static final VideoPreConditionDirectiveExtractorDefinition INSTANCE = new VideoPreConditionDirectiveExtractorDefinition();

    public VideoPreConditionDirectiveExtractorDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The check is looked up by its concrete class with no qualifier, so a binding under
        // exactly that type is needed. If the lookup fails, the extractor is not created.
        return new VideoPreConditionDirectiveExtractor((VideoPreConditionDirectiveCheck) scope.get(Reflection.getOrCreateKotlinClass(VideoPreConditionDirectiveCheck.class), (Qualifier) null, null));
    }
}
