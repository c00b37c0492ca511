/*
 * Wraps the network stability check in a PreSessionCheckImpl. The check is resolved by its
 * interface type, IValdeVikCheck.
 */
package app.di;

import ai.zalo.kiki.core.data.network.stability.IValdeVikCheck;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import presession.PreSessionCheckImpl;

/**
 * Builds a PreSessionCheckImpl on top of IValdeVikCheck.
 */
public final class PreSessionCheckDefinition extends Lambda implements Function2 {
    /**
     * Stateless definition function, shared via INSTANCE.
     */
    public static final PreSessionCheckDefinition INSTANCE = new PreSessionCheckDefinition();

    public PreSessionCheckDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The lookup is by the interface, so whatever implementation the scope binds to
        // IValdeVikCheck is used, for example the one NetworkHealthDefinition builds, if that is
        // how it is registered.
        return new PreSessionCheckImpl((IValdeVikCheck) scope.get(Reflection.getOrCreateKotlinClass(IValdeVikCheck.class), (Qualifier) null, null));
    }
}
