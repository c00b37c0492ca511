package app.openapp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.geocoding.AddressResolver;

public final class ContactResolverProvider extends Lambda implements Function0 {
    public final co.a_2 component;

    public ContactResolverProvider(co.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        co.a_2 component = this.component;
        // A co.b_2 component supplies its own lookup through a(); any other component is reached
        // through getKoin(). AddressResolver is found by class alone.
        return (component instanceof co.b_2 ? ((co.b_2) component).a() : component.getKoin().a.d).a(null, Reflection.getOrCreateKotlinClass(AddressResolver.class), null);
    }
}
