/*
 * Koin factory lambda that wraps the scope's KeyValueDBService in a new KeyValueStore on each
 * resolution; the caller's parameters are ignored.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.core.data.db.KeyValueDBService;
import keyvalue.KeyValueStore;

public final class KeyValueStoreFactory extends Lambda implements Function2 {
    public static final KeyValueStoreFactory INSTANCE = new KeyValueStoreFactory();

    public KeyValueStoreFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scopeObj, Object paramsObj) {
        Scope scope = (Scope) scopeObj;
        ParametersHolder it = (ParametersHolder) paramsObj;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The lookup is unqualified, so the store receives whichever KeyValueDBService definition
        // the scope holds by default.
        return new KeyValueStore((KeyValueDBService) scope.get(Reflection.getOrCreateKotlinClass(KeyValueDBService.class), null, null));
    }
}
