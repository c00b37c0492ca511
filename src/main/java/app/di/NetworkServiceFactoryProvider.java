/*
 * Koin single lambda that builds a KikiNetworkServiceFactory from a converter factory, an HTTP log
 * level, a key-value provider, the kiki_app_url key, the app type and version properties, a
 * qualified secret String, the default query timeout and one qualified interceptor.
 */
package app.di;

import ai.zalo.kiki.core.data.network.factory.ServiceFactoryKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.logging.HttpLoggingInterceptor;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;
import retrofit2.Converter;

import ai.zalo.kiki.core.data.db.KeyValueProvider;
import ai.zalo.kiki.core.data.network.factory.KikiNetworkServiceFactory;
import okhttp3.Interceptor;

public final class NetworkServiceFactoryProvider extends Lambda implements Function2 {
    public static final NetworkServiceFactoryProvider INSTANCE = new NetworkServiceFactoryProvider();

    public NetworkServiceFactoryProvider() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments follow the constructor order, with null passed in the second slot. The version
        // property must parse as an integer, or NumberFormatException aborts the build. The
        // interceptor list always has exactly one element: the Interceptor qualified
        // support_device_interceptor.
        return new KikiNetworkServiceFactory((Converter.Factory) scope.get(Reflection.getOrCreateKotlinClass(Converter.Factory.class), null, null), null, (HttpLoggingInterceptor.Level) scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.Level.class), null, null), (KeyValueProvider) scope.get(Reflection.getOrCreateKotlinClass(KeyValueProvider.class), null, null), "kiki_app_url", (String) scope.getProperty("kiki_app_type"), (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("kiki_app_secret"), null), Integer.parseInt((String) scope.getProperty("kiki_app_version")), ServiceFactoryKt.getDEFAULT_NETWORK_QUERY_TIMEOUT(), CollectionsKt.listOf((Interceptor) scope.get(Reflection.getOrCreateKotlinClass(Interceptor.class), QualifierKt.named("support_device_interceptor"), null)));
    }
}
