/*
 * Creates a WelcomeMessageDataSourceImpl from the ServiceProvider and KeyValueObjectDB found in
 * the Koin scope; each invoke builds a new data source.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import ai.zalo.kiki.auto.specific.welcome_message.WelcomeMessageDataSourceImpl;
import ai.zalo.kiki.core.data.db.KeyValueObjectDB;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

public final class WelcomeMessageDataSourceDefinition extends Lambda implements Function2 {


    public static final WelcomeMessageDataSourceDefinition INSTANCE = new WelcomeMessageDataSourceDefinition();

    public WelcomeMessageDataSourceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder it = (ParametersHolder) o1;
        // The ParametersHolder is only null-checked, so callers cannot pass values into this
        // definition.
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments follow constructor order, ServiceProvider first and KeyValueObjectDB second.
        // Neither lookup uses a qualifier, and a missing binding makes scope.get throw before
        // construction.
        return new WelcomeMessageDataSourceImpl((ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null), (KeyValueObjectDB) scope.get(Reflection.getOrCreateKotlinClass(KeyValueObjectDB.class), null, null));
    }
}
