/*
 * Creates ValdeVikCheckImpl from the config service, the network health service and a coroutine
 * scope. The scope is made in this code on the IO dispatcher and is not resolved from Koin.
 */
package app.di;

import ai.zalo.kiki.core.app.config.IKikiConfigService;
import ai.zalo.kiki.core.vad_offline.network.network_health.NetworkHealthService;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import valdevik.ValdeVikCheckImpl;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Builds ValdeVikCheckImpl from the config service and the network health service.
 */
public final class NetworkHealthDefinition extends Lambda implements Function2 {
    /**
     * Stateless definition function.
     */
    public static final NetworkHealthDefinition INSTANCE = new NetworkHealthDefinition();

    public NetworkHealthDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // CoroutineScope(Dispatchers.getIO()) builds a new scope on every invoke call. Coroutines
        // the implementation launches in it run on the IO thread pool. The config service and the
        // health service are looked up by type with no qualifier.
        return new ValdeVikCheckImpl((IKikiConfigService) scope.get(Reflection.getOrCreateKotlinClass(IKikiConfigService.class), (Qualifier) null, null), (NetworkHealthService) scope.get(Reflection.getOrCreateKotlinClass(NetworkHealthService.class), (Qualifier) null, null), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
    }
}
