/*
 * Despite the class name, this builds a UIGuidelineServiceImpl around the shared ServiceProvider,
 * resolved from the Koin scope with no qualifier.
 */
package app.di;

import ai.zalo.kiki.core.data.network.provider.ServiceProvider;
import app.guideline.impl.UIGuidelineServiceImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function. Rename with care, since only the class name suggests a wrapper.
 */
public final class ServiceWrapperDefinition extends Lambda implements Function2 {
    public static final ServiceWrapperDefinition INSTANCE = new ServiceWrapperDefinition();

    public ServiceWrapperDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The provider is passed as it is, with no getService call here. The parameters holder is
        // ignored.
        return new UIGuidelineServiceImpl((ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), (Qualifier) null, null));
    }
}
