/*
 * Gives Koin a FloatingButtonServiceImpl built from the scope's Context and the key-value database
 * service. Both are resolved by type with no qualifier.
 */
package app.di;

import ai.zalo.kiki.core.data.db.KeyValueDBService;
import android.content.Context;
import app.tormeza.FloatingButtonServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Builds a FloatingButtonServiceImpl from Context and the key-value service.
 */
public final class FloatingButtonServiceDefinition extends Lambda implements Function2 {
    /**
     * Shared, stateless instance used as the definition function.
     */
    public static final FloatingButtonServiceDefinition INSTANCE = new FloatingButtonServiceDefinition();

    public FloatingButtonServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Context comes first and KeyValueDBService second, matching the implementation's
        // constructor. A missing binding for either makes the lookup throw before the constructor
        // runs, and the parameters holder is not read.
        return new FloatingButtonServiceImpl((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null), (KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), (Qualifier) null, null));
    }
}
