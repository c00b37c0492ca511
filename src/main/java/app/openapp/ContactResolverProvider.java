package app.openapp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.geocoding.AddressResolver;

public final class ContactResolverProvider extends Lambda implements Function0 {
    public final org.koin.core.component.KoinComponent component;

    public ContactResolverProvider(org.koin.core.component.KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.component;
        // A org.koin.core.component.KoinScopeComponent component supplies its own lookup through a(); any other component is reached
        // through getKoin(). AddressResolver is found by class alone.
        return (component instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AddressResolver.class), null, null);
    }
}
