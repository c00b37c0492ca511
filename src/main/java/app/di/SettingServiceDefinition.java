/*
 * Koin factory lambda, written against the raw Function2 interface, that builds a
 * SettingServiceImpl from a ServiceProvider and a Context resolved from the scope.
 */
package app.di;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;
import android.content.Context;
import app.setting.impl.SettingServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class SettingServiceDefinition extends Lambda implements Function2 {
    public static final SettingServiceDefinition INSTANCE = new SettingServiceDefinition();

    public SettingServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The raw signature takes Object, so both arguments are cast here, and a wrong argument
        // type fails with ClassCastException before any lookup runs.
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        // Both checks throw if null is passed, even though the holder is otherwise unused.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return new SettingServiceImpl((ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), (Qualifier) null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
    }
}
