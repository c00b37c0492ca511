/*
 * Builds the daily log service by first resolving the shared ServiceProvider, then asking it for
 * an implementation of the log API interface. The resulting service object is wrapped in
 * DailyLogServiceImpl.
 */
package app.di;

import ai.zalo.kiki.core.app.logging.base.service.DailyLogServiceImpl;
import ai.zalo.kiki.core.app.logging.base.service.KikiLogAPI;
import ai.zalo.kiki.core.data.network.provider.FactoryType;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless Koin definition function. The factory receiver means a new DailyLogServiceImpl is
 * created each time invoke runs.
 */
public final class DailyLogServiceDefinition extends Lambda implements Function2 {
    public static final DailyLogServiceDefinition INSTANCE = new DailyLogServiceDefinition();

    public DailyLogServiceDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Two steps happen in order: resolve ServiceProvider from the scope, then call getService
        // with the interface class and the factory type constant. If either step throws, no
        // DailyLogServiceImpl is built.
        return new DailyLogServiceImpl(((ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), (Qualifier) null, null)).getService(KikiLogAPI.class, FactoryType.KIKI));
    }
}
