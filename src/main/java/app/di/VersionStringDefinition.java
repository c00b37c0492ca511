/*
 * Supplies a fixed version label String to Koin, with no dependencies.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function.
 */
public final class VersionStringDefinition extends Lambda implements Function2 {
    public static final VersionStringDefinition INSTANCE = new VersionStringDefinition();

    public VersionStringDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The literal is returned as written. Nothing here reads it from build or package
        // metadata, so it must be edited by hand.
        return "(24.06.04.02-Orbiton-24060402)";
    }
}
