package app.openapp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.geocoding.AddressResolver;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

public final class ContactResolverProvider extends Lambda implements Function0 {
    public final KoinComponent component;

    public ContactResolverProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        // A org.koin.core.component.KoinScopeComponent component supplies its own lookup through a(); any other component is reached
        // through getKoin(). AddressResolver is found by class alone.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AddressResolver.class), null, null);
    }
}
