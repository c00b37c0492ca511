package app.di;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;
import ai.zalo.kiki.core.app.logging.base.service.LoggingService;
import ai.zalo.kiki.core.app.logging.logger.LoggingInteractor;

public final class LoggingInteractorFactory extends bk.o_2 implements ak.p_2 {
    public static final LoggingInteractorFactory INSTANCE = new LoggingInteractorFactory();

    public LoggingInteractorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // The String argument is looked up under the version_code_name qualifier, while the
        // logging and ID services are resolved without one.
        return new LoggingInteractor((LoggingService) scope.a(null, bk.c0_2.a(LoggingService.class), null), (IDProviderService) scope.a(null, bk.c0_2.a(IDProviderService.class), null), (String) scope.a(null, bk.c0_2.a(String.class), h1.e2_2.e("version_code_name")));
    }
}
