/*
 * Koin single lambda that builds a UIGuidelineRepository from the scope's KeyValueDBService and
 * UIGuidelineService, so the repository pairs local key-value storage with the guideline service.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.guideline.service.UIGuidelineService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import app.guideline3.UIGuidelineRepository;

public final class GuidelineStoreFactory extends Lambda implements Function2 {
    public static final GuidelineStoreFactory INSTANCE = new GuidelineStoreFactory();

    public GuidelineStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The constructor takes the key-value service first and the guideline service second; both
        // are unqualified lookups and either one missing fails the build.
        return new UIGuidelineRepository((KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null), (UIGuidelineService) scope.get(Reflection.getOrCreateKotlinClass(UIGuidelineService.class), null, null));
    }
}
