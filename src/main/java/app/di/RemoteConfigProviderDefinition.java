/*
 * Koin factory function that returns a RemoteConfigProvider constructed with no arguments on each
 * invocation.
 */
package app.di;

import remoteconfig.RemoteConfigProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'factory' that re-creates a per-call RemoteConfigProvider. */
public final class RemoteConfigProviderDefinition extends Lambda implements Function2 {
    public static final RemoteConfigProviderDefinition INSTANCE = new RemoteConfigProviderDefinition();

    public RemoteConfigProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // Other definitions here, such as the network status and speed limit ones, call new
        // RemoteConfigProvider() directly instead of resolving this one, so they do not receive
        // these instances.
        return new RemoteConfigProvider();
    }
}
