/*
 * Koin single definition that returns a new FloatingButtonBehaviourController built with no
 * arguments.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import app.auto.lifecycle.FloatingButtonBehaviourController;

public final class NoArgSingletonDefinition extends Lambda implements Function2 {

    public static final NoArgSingletonDefinition INSTANCE = new NoArgSingletonDefinition();

    public NoArgSingletonDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nothing is taken from the scope or the parameters, so this definition cannot fail on a
        // missing binding; the two null checks above are its only use of its inputs.
        return new FloatingButtonBehaviourController();
    }
}
