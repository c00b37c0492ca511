/*
 * Builds an ActivityDeepLinkTracker for Koin from the Application that the calling scope resolves.
 * The class holds no state, so the single INSTANCE can serve every call.
 */
package app.di;

import android.app.Application;
import app.effect.ActivityDeepLinkTracker;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/**
 * Subclasses Kotlin's Lambda with arity 2, so Koin can call it as a function of (Scope,
 * ParametersHolder).
 */
public final class ActivityDeepLinkTrackerDefinition extends Lambda implements Function2 {
    public static final ActivityDeepLinkTrackerDefinition INSTANCE = new ActivityDeepLinkTrackerDefinition();

    public ActivityDeepLinkTrackerDefinition() {
        super(2);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Scope scope = (Scope) o;
        ParametersHolder parametersHolder = (ParametersHolder) o1;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Looks up Application with no qualifier and no parameters. If no Application definition
        // exists, Koin's lookup throws and the whole definition fails. The parameters holder is
        // null-checked but never read.
        return new ActivityDeepLinkTracker((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), (Qualifier) null, null));
    }
}
