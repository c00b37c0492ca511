/*
 * Koin definition function that returns a DefaultStateHolder built with no arguments. Its receiver
 * parameter is named for a single, and nothing is read from the scope.
 */
package app.di;

import app.auto.DefaultStateHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' that provides a DefaultStateHolder. */
public final class StateHolderDefinition extends Lambda implements Function2 {
    public static final StateHolderDefinition INSTANCE = new StateHolderDefinition();

    public StateHolderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // With no dependencies, this definition can be resolved whatever else the module
        // registers.
        return new DefaultStateHolder();
    }
}
