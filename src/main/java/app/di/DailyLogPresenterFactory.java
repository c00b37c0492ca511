package app.di;

import ai.zalo.kiki.core.app.logging.base.logic.KikiLogUseCase;
import ai.zalo.kiki.core.app.logging.daily_log.DailyLogPresenter;

public final class DailyLogPresenterFactory extends bk.o_2 implements ak.p_2 {
    public static final DailyLogPresenterFactory INSTANCE = new DailyLogPresenterFactory();

    public DailyLogPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        // Each call makes a new DailyLogPresenter around the KikiLogUseCase resolved from the
        // scope.
        return new DailyLogPresenter((KikiLogUseCase) scope.a(null, bk.c0_2.a(KikiLogUseCase.class), null));
    }
}
