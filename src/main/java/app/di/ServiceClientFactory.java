package app.di;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import app.config2.ServerConfigServiceImpl;

/**
 * Returns a new ServerConfigServiceImpl wired to the ServiceProvider resolved from the same scope.
 * The parameters are not used.
 */
public final class ServiceClientFactory extends bk.o_2 implements ak.p_2 {
    public static final ServiceClientFactory INSTANCE = new ServiceClientFactory();

    public ServiceClientFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeArg, Object parametersArg) {
        mo.i_2 scope = (mo.i_2) scopeArg;
        jo.a_2 it = (jo.a_2) parametersArg;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(it, "it");
        return new ServerConfigServiceImpl((ServiceProvider) scope.a(null, bk.c0_2.a(ServiceProvider.class), null));
    }
}
