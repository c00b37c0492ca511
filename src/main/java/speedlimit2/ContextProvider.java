package speedlimit2;

import android.content.Context;

import di.KoinComponent;
import di.KoinScopeHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.response.Reflection;

public final class ContextProvider extends Lambda implements Function0 {

    public final KoinComponent component;

    public ContextProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // A component with its own scope resolves Context from that scope; any other component
        // falls back to the root scope of its Koin container.
        if (component instanceof KoinScopeHolder) {
            return ((KoinScopeHolder) component).getScope().get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
        } else {
            return component.getKoin().scopeRegistry.rootScope.get(null, Reflection.getOrCreateKotlinClass(Context.class), null);
        }
    }
}
