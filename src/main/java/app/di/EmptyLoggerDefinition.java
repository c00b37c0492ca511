/*
 * Koin definition function that returns a newly constructed EmptyLogger on each invocation and
 * takes nothing from the scope; the two arguments are only checked for null.
 */
package app.di;

import ai.zalo.kiki.core.app.logging.logger.impl.EmptyLogger;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'factory' that provides a new EmptyLogger instance. */
public final class EmptyLoggerDefinition extends Lambda implements Function2 {
    public static final EmptyLoggerDefinition INSTANCE = new EmptyLoggerDefinition();

    public EmptyLoggerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope factoryScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(factoryScope, "$this$factory");
        Intrinsics.checkNotNullParameter(params, "it");
        // No Koin lookup happens here, so a missing registration cannot make this definition fail.
        return new EmptyLogger();
    }
}
