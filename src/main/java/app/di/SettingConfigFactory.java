/*
 * Koin factory lambda that builds a new SpeedLimitDataSourceImpl on each resolution from the
 * scope's SettingUseCase and SLConfigService.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import speedlimit.SpeedLimitDataSourceImpl;

public final class SettingConfigFactory extends Lambda implements Function2 {
    public static final SettingConfigFactory INSTANCE = new SettingConfigFactory();

    public SettingConfigFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both dependencies are unqualified lookups and are passed in constructor order, settings
        // first and config second; either one missing aborts the build.
        return new SpeedLimitDataSourceImpl((SettingUseCase) scope.get(Reflection.getOrCreateKotlinClass(SettingUseCase.class), null, null), (SLConfigService) scope.get(Reflection.getOrCreateKotlinClass(SLConfigService.class), null, null));
    }
}
