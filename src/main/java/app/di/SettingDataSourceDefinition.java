package app.di;

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase;
import ai.zalo.kiki.core.data.db.KeyValueDBService;

import app.consent.ConsentUseCaseImpl;

/**
 * Produces a ConsentUseCaseImpl, not a data source. It is built from SettingUseCase and
 * KeyValueDBService, and one instance is returned per invoke call.
 */
public final class SettingDataSourceDefinition extends bk.o_2 implements ak.p_2 {


    public static final SettingDataSourceDefinition INSTANCE = new SettingDataSourceDefinition();

    public SettingDataSourceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        mo.i_2 $this$single = (mo.i_2) o;
        jo.a_2 it = (jo.a_2) o1;
        bk.m_2.f($this$single, "$this$single");
        bk.m_2.f(it, "it");
        return new ConsentUseCaseImpl((SettingUseCase) $this$single.a(null, bk.c0_2.a(SettingUseCase.class), null), (KeyValueDBService) $this$single.a(null, bk.c0_2.a(KeyValueDBService.class), null));
    }
}
