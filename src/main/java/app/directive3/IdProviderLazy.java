package app.directive3;

import ai.zalo.kiki.core.app.authen.service.IDProviderService;

/**
 * Looks up IDProviderService only on invoke. The source differs when the component is also a
 * co.b_2.
 */
public final class IdProviderLazy extends bk.o_2 implements ak.a_2 {
    public final co.a_2 component;

    @Override
    public final Object invoke() {
        co.a_2 component = this.component;
        return (component instanceof co.b_2
                ? ((co.b_2) component).a()
                : component.getKoin().a.d)
            .a(null, bk.c0_2.a(IDProviderService.class), null);
    }

    public IdProviderLazy(co.a_2 component) {
        super(0);
        this.component = component;
    }
}
