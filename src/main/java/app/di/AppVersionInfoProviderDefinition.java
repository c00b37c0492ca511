/*
 * Gives Koin an AppVersionInfoProvider built around the scope's Context. The receiver label says
 * factory, and each call to invoke constructs a new provider.
 */
package app.di;

import android.content.Context;
import app.update.AppVersionInfoProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Produces an AppVersionInfoProvider.
 */
public final class AppVersionInfoProviderDefinition extends Lambda implements Function2 {
    /**
     * This stateless object is shared. All the work happens in invoke, so the same instance can be
     * handed out wherever the definition is needed.
     */
    public static final AppVersionInfoProviderDefinition INSTANCE = new AppVersionInfoProviderDefinition();

    public AppVersionInfoProviderDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The Context is resolved without a qualifier, so whichever unqualified Context binding
        // the scope holds is used. The parameters passed in are ignored.
        return new AppVersionInfoProvider((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null));
    }
}
