/*
 * Supplies the AddressResolver from Koin on each call to invoke, using any KoinComponent. A
 * component that has its own scope is preferred over the root scope.
 */
package app.compound.media;

import kotlin.jvm.functions.Function0;
import app.geocoding.AddressResolver;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AddressResolverProvider extends Lambda implements Function0 {
    public final KoinComponent component;

    public AddressResolverProvider(KoinComponent koinComponent) {
        super(0);
        this.component = koinComponent;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        // Scoped components resolve from their own scope, and others from the root scope. The
        // lookup passes no qualifier and no parameters, so the class alone must match one
        // definition.
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AddressResolver.class), null, null);
    }
}
