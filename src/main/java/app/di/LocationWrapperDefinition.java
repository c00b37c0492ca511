/*
 * Supplies a LocationWrapper by passing the scope's Context to the companion's getInstance,
 * instead of constructing a wrapper in this code.
 */
package app.di;

import ai.zalo.kiki.core.data.location.LocationWrapper;
import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Stateless definition function, shared via INSTANCE.
 */
public final class LocationWrapperDefinition extends Lambda implements Function2 {
    public static final LocationWrapperDefinition INSTANCE = new LocationWrapperDefinition();

    public LocationWrapperDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), (Qualifier) null, null);
        // The object comes from the companion's getInstance, so this code does not decide whether
        // a new wrapper is created. The Context is resolved first, with no qualifier.
        return LocationWrapper.Companion.getInstance(context);
    }
}
