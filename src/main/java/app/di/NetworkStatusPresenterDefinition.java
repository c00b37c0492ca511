/*
 * Koin factory function that produces a NetworkStatusPresenter with its own RemoteConfigProvider,
 * constructed here rather than resolved from the scope.
 */
package app.di;

import app.assistant2.NetworkStatusPresenter;
import remoteconfig.RemoteConfigProvider;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'factory' that re-creates a per-call NetworkStatusPresenter with a fresh RemoteConfigProvider. */
public final class NetworkStatusPresenterDefinition extends Lambda implements Function2 {
    public static final NetworkStatusPresenterDefinition INSTANCE = new NetworkStatusPresenterDefinition();

    public NetworkStatusPresenterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // No scope lookup is made, so this definition does not depend on any other registration,
        // and two presenters built here never share a provider.
        return new NetworkStatusPresenter(new RemoteConfigProvider());
    }
}
