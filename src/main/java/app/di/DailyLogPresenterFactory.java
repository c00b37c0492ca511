/*
 * Koin factory lambda that builds a new DailyLogPresenter on each resolution, giving it the
 * KikiLogUseCase resolved from the same scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.app.logging.daily_log.DailyLogPresenter;

public final class DailyLogPresenterFactory extends Lambda implements Function2 {
    public static final DailyLogPresenterFactory INSTANCE = new DailyLogPresenterFactory();

    public DailyLogPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The use case comes from an unqualified lookup; if it has no definition, Koin throws
        // before the presenter is constructed.
        return new DailyLogPresenter((KikiLogUseCase) scope.get(Reflection.getOrCreateKotlinClass(KikiLogUseCase.class), null, null));
    }
}
