/*
 * Koin factory lambda that builds a KikiVadNetworkServiceImpl: it creates a KikiVADNetworkAPI
 * through a ServiceFactory resolved with the caller's parameters, then adds the Auto client type,
 * a lazy auth-info supplier and the app version.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;
import ai.zalo.kiki.core.data.network.factory.ServiceFactory;
import ai.zalo.kiki.core.vad_offline.network.vad.ClientType;
import ai.zalo.kiki.core.vad_offline.network.vad.KikiVADNetworkAPI;
import vad.network.impl.KikiVadNetworkServiceImpl;

public final class VadNetworkFactory extends Lambda implements Function2 {
    public static final VadNetworkFactory INSTANCE = new VadNetworkFactory();

    public VadNetworkFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder params = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "params");
        // The caller's params are forwarded through AsrUrlSupplier, so they must hold a Long. The
        // ServiceFactory is then resolved with the kiki_asr_non_streaming_url key and that Long,
        // and it creates the API.
        KikiVADNetworkAPI api = ((ServiceFactory) scope.get(Reflection.getOrCreateKotlinClass(ServiceFactory.class), null, new AsrUrlSupplier(params))).create(KikiVADNetworkAPI.class);
        AuthenticateUseCase authenticateUseCase = (AuthenticateUseCase) scope.get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null);
        // AuthInfoSupplier defers the auth lookup to each use instead of reading it now. The
        // version property must parse as an integer, or the build throws NumberFormatException.
        return new KikiVadNetworkServiceImpl(api, ClientType.Auto, new AuthInfoSupplier(authenticateUseCase), Integer.parseInt((String) scope.getProperty("kiki_app_version")));
    }
}
