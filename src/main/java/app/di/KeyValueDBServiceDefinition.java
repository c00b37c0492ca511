/*
 * Koin factory lambda that creates a KeyValueDBServiceImpl with no dependencies taken from the
 * scope.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.auto.utils.KeyValueDBServiceImpl;

public final class KeyValueDBServiceDefinition extends Lambda implements Function2 {
    public static final KeyValueDBServiceDefinition INSTANCE = new KeyValueDBServiceDefinition();

    public KeyValueDBServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Because nothing is resolved and this is a factory, each request gets a new
        // KeyValueDBServiceImpl.
        return new KeyValueDBServiceImpl();
    }
}
