/*
 * Supplies a NetworkStatusPresenter from the Koin container reached through the given component,
 * taking it from the component's own scope when it has one and from the root scope otherwise.
 */
package app.assistant2;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class KoinConfigProvider extends Lambda<NetworkStatusPresenter> implements Function0<NetworkStatusPresenter> {
    public final KoinComponent $koin;

    public KoinConfigProvider(final KoinComponent $koinParam) {
        super(0);
        $koin = $koinParam;
    }

    /**
     * Passes no qualifier and no parameters, so the unqualified binding for the class is the one
     * returned.
     */
    @Override
    public final NetworkStatusPresenter invoke() {
        KoinComponent component = $koin;
        // Resolves NetworkStatusPresenter by class each time invoke runs, not at construction; KoinScopeComponent
        // components skip the getKoin() path.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(NetworkStatusPresenter.class), null, null);
    }
}
