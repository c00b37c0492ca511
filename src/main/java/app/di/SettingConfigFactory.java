package app.di;

import ai.zalo.kiki.core.app.config.SLConfigService;
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import speedlimit.SpeedLimitDataSourceImpl;

public final class SettingConfigFactory extends bk.o_2 implements ak.p_2 {
    public static final SettingConfigFactory INSTANCE = new SettingConfigFactory();

    public SettingConfigFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        // Argument order matters: SettingUseCase first, then SLConfigService, both resolved from
        // the scope without a qualifier.
        return new SpeedLimitDataSourceImpl((SettingUseCase) scope.a(null, bk.c0_2.a(SettingUseCase.class), null), (SLConfigService) scope.a(null, bk.c0_2.a(SLConfigService.class), null));
    }
}
