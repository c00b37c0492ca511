/*
 * Koin single lambda that builds a LoggingInteractor from the scope's LoggingService,
 * IDProviderService and the String qualified as version_code_name; the caller's parameters are
 * ignored.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.app.logging.base.service.LoggingService;
import ai.zalo.kiki.core.app.logging.logger.LoggingInteractor;

public final class LoggingInteractorFactory extends Lambda implements Function2 {
    public static final LoggingInteractorFactory INSTANCE = new LoggingInteractorFactory();

    public LoggingInteractorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // There are three lookups: two by type only, and one String by qualifier. If the qualified
        // String is missing, the build fails instead of falling back to any other String in the
        // scope.
        return new LoggingInteractor((LoggingService) scope.get(Reflection.getOrCreateKotlinClass(LoggingService.class), null, null), (IDProviderService) scope.get(Reflection.getOrCreateKotlinClass(IDProviderService.class), null, null), (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("version_code_name"), null));
    }
}
