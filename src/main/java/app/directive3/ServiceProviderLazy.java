package app.directive3;

import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import android.content.ComponentCallbacks;

/**
 * Holds the activity so the ServiceProvider lookup runs only when invoke is called, not at
 * construction.
 */
public final class ServiceProviderLazy extends bk.o_2 implements ak.a_2 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return n6.a_2.e(this.owner)
            .a(null, bk.c0_2.a(ServiceProvider.class), null);
    }

    public ServiceProviderLazy(FakeLoginZaloActivity fakeLoginZaloActivity) {
        super(0);
        this.owner = fakeLoginZaloActivity;
    }
}
