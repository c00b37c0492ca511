/*
 * Koin factory function that returns a newly constructed SystemAppKeyInterceptor on each
 * invocation, taking no dependencies from the scope.
 */
package app.di;

import app.network.SystemAppKeyInterceptor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'factory' that provides a new SystemAppKeyInterceptor. */
public final class NoopHandlerDefinition extends Lambda implements Function2 {
    public static final NoopHandlerDefinition INSTANCE = new NoopHandlerDefinition();

    public NoopHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // Nothing is resolved from Koin, so the scope and parameters serve only the null checks
        // above.
        return new SystemAppKeyInterceptor();
    }
}
