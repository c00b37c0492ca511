/*
 * Supplies a NetworkHealthServiceImpl that needs nothing from the Koin scope.
 */
package app.di;

import app.vad.health.NetworkHealthServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds a NetworkHealthServiceImpl with no dependencies. The new in invoke gives a fresh object on every
 * call.
 */
public final class NetworkHealthServiceDefinition extends Lambda implements Function2 {
    /**
     * Shared, stateless instance used as the definition function.
     */
    public static final NetworkHealthServiceDefinition INSTANCE = new NetworkHealthServiceDefinition();

    public NetworkHealthServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The scope and the parameters are checked for null but never used, so this definition
        // cannot fail on a missing binding.
        return new NetworkHealthServiceImpl();
    }
}
