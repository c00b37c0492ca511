/*
 * Resolves the Android Context from Koin when invoked. A component with its own scope is asked
 * through that scope, and any other component through the Koin root scope. SpeedLimitControl uses
 * it as the initializer of its lazy context.
 */
package speedlimit2;

import android.content.Context;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextProvider extends Lambda implements Function0 {

    public final KoinComponent component;

    public ContextProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        if (component instanceof KoinScopeComponent) {
            // The null qualifier and null parameters ask Koin for the default Context binding.
            return ((KoinScopeComponent) component).getScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        } else {
            return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
    }
}
