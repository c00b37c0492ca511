/*
 * Koin definition function that returns a ThirdPartyLogServiceImpl constructed with no arguments,
 * reading nothing from its scope or parameters.
 */
package app.di;

import ai.zalo.kiki.auto.utils.ThirdPartyLogServiceImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/** Koin: 'single' that provides a ThirdPartyLogServiceImpl. */
public final class ThirdPartyLogServiceDefinition extends Lambda implements Function2 {
    public static final ThirdPartyLogServiceDefinition INSTANCE = new ThirdPartyLogServiceDefinition();

    public ThirdPartyLogServiceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Scope singleScope = (Scope) p1;
        ParametersHolder params = (ParametersHolder) p2;
        Intrinsics.checkNotNullParameter(singleScope, "$this$single");
        Intrinsics.checkNotNullParameter(params, "it");
        // Nothing is injected, so the service takes no collaborators from Koin; the two null
        // checks above are the only use of the arguments.
        return new ThirdPartyLogServiceImpl();
    }
}
