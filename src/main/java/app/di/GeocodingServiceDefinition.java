/*
 * Creates a GeocodingServiceImpl that receives the shared ServiceProvider. Each invoke call builds
 * a new implementation object around that resolved provider.
 */
package app.di;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;
import app.geocoding.GeocodingServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Builds a GeocodingServiceImpl.
 */
public final class GeocodingServiceDefinition extends Lambda implements Function2 {
    /**
     * Stateless definition function, shared through INSTANCE.
     */
    public static final GeocodingServiceDefinition INSTANCE = new GeocodingServiceDefinition();

    public GeocodingServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Only ServiceProvider is resolved here. Unlike the daily log definition, this code does
        // not call getService, so the provider is handed over as it is.
        return new GeocodingServiceImpl((ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), (Qualifier) null, null));
    }
}
