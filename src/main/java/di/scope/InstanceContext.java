/*
 * Carries the Koin container, the scope being resolved and any call parameters into the a and b
 * methods of the instance factories.
 */
package di.scope;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class InstanceContext {
    public final Koin koin;
    public final Scope scope;
    public final ParametersHolder parameters;

    public InstanceContext(Koin koin2, Scope scope2, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(koin2, "koin");
        Intrinsics.checkNotNullParameter(scope2, "scope");
        this.koin = koin2;
        this.scope = scope2;
        // parameters is not null-checked and may be null, unlike koin and scope.
        this.parameters = parametersHolder;
    }
}
