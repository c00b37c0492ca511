package app.di;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.data.network.factory.ServiceFactory;
import ai.zalo.kiki.core.vad_offline.network.vad.ClientType;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkAPI;
import vad.network.impl.KikiVadNetworkServiceImpl;

public final class VadNetworkFactory extends bk.o_2 implements ak.p_2 {
    public static final VadNetworkFactory INSTANCE = new VadNetworkFactory();

    public VadNetworkFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 params = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$factory");
        bk.m_2.f(params, "params");
        // The caller's params reach the ServiceFactory through AsrUrlSupplier, which needs a Long
        // among them.
        KikiVADNetworkAPI api = ((ServiceFactory) scope.a(new AsrUrlSupplier(params), bk.c0_2.a(ServiceFactory.class), null)).create(KikiVADNetworkAPI.class);
        AuthenticateUseCase authenticateUseCase = (AuthenticateUseCase) scope.a(null, bk.c0_2.a(AuthenticateUseCase.class), null);
        // A non-numeric kiki_app_version throws NumberFormatException; auth info is fetched
        // through AuthInfoSupplier and may be null.
        return new KikiVadNetworkServiceImpl(api, ClientType.Auto, new AuthInfoSupplier(authenticateUseCase), Integer.parseInt((String) scope.b("kiki_app_version")));
    }
}
