package app.di;

import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.network.factory.KikiNetworkServiceFactory;
import okhttp3.Interceptor;

public final class NetworkServiceFactoryProvider extends bk.o_2 implements ak.p_2 {
    public static final NetworkServiceFactoryProvider INSTANCE = new NetworkServiceFactoryProvider();

    public NetworkServiceFactoryProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        mo.i_2 scope = (mo.i_2) scopeObj;
        jo.a_2 it = (jo.a_2) paramsObj;
        bk.m_2.f(scope, "$this$single");
        bk.m_2.f(it, "it");
        // Arguments are positional: kiki_app_url goes in as a literal string, app type and version
        // come from scope properties, and a non-numeric kiki_app_version throws
        // NumberFormatException.
        return new KikiNetworkServiceFactory((kp.m_2.a_2) scope.a(null, bk.c0_2.a(kp.m_2.a_2.class), null), null, (ln.a_2.a_3) scope.a(null, bk.c0_2.a(ln.a_2.a_3.class), null), (KeyValueProvider) scope.a(null, bk.c0_2.a(KeyValueProvider.class), null), "kiki_app_url", (String) scope.b("kiki_app_type"), (String) scope.a(null, bk.c0_2.a(String.class), h1.e2_2.e("kiki_app_secret")), Integer.parseInt((String) scope.b("kiki_app_version")), 0L, androidx.lifecycle.j1_2.d(scope.a(null, bk.c0_2.a(Interceptor.class), h1.e2_2.e("support_device_interceptor"))), 256, null);
    }
}
