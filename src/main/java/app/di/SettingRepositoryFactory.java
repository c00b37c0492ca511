package app.di;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.app.setting.service.SettingService;
import ai.zalo.kiki.core.data.db.KeyValueDBService;
import app.setting.logic.SettingInteractor;

public final class SettingRepositoryFactory extends bk.o_2 implements ak.p_2 {
    public static final SettingRepositoryFactory INSTANCE = new SettingRepositoryFactory();

    public SettingRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // SettingInteractor needs the setting service, the key-value store and the authentication
        // use case in that order, all resolved from the scope without qualifiers.
        return new SettingInteractor((SettingService) scope.a(null, bk.c0_2.a(SettingService.class), null), (KeyValueDBService) scope.a(null, bk.c0_2.a(KeyValueDBService.class), null), (AuthenticateUseCase) scope.a(null, bk.c0_2.a(AuthenticateUseCase.class), null));
    }
}
