/*
 * Koin definition that builds a new PermissionChecker each time it is invoked, passing it the
 * Context resolved from the scope. The definition parameters are ignored.
 */
package app.di;

import android.content.Context;

import app.auto.PermissionChecker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ContextServiceDefinition extends Lambda<PermissionChecker> implements Function2<Scope, ParametersHolder, PermissionChecker> {
    public static final ContextServiceDefinition INSTANCE = new ContextServiceDefinition();

    public ContextServiceDefinition() {
        super(2);
    }

    @Override // Function2
    public final PermissionChecker invoke(Scope factory, ParametersHolder it) {
        // With a null qualifier and null parameters, the default Context binding is used, and
        // resolution fails if none is registered.
        return new PermissionChecker((Context) factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }
}
