/*
 * Builds a DurationReporter from a RemoteConfigProvider and the scope's Context. The remote config
 * provider is constructed directly in this code instead of coming from Koin.
 */
package app.di;

import ai.zalo.kiki.core.app.logging.base.logic.DurationReporter;
import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import remoteconfig.RemoteConfigProvider;

/**
 * Stateless Koin definition function.
 */
public final class DurationReporterDefinition extends Lambda implements Function2 {
    public static final DurationReporterDefinition INSTANCE = new DurationReporterDefinition();

    public DurationReporterDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // RemoteConfigProvider is created with new, so swapping its binding in a Koin module has
        // no effect on this reporter. Only the Context is looked up, with no qualifier.
        return new DurationReporter(new RemoteConfigProvider(), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
    }
}
