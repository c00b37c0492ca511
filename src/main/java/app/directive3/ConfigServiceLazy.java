package app.directive3;

import ai.zalo.kiki.core.app.config.IKikiConfigService;

import android.content.ComponentCallbacks;

/**
 * IKikiConfigService is looked up when invoke is called, not when this object is built.
 */
public final class ConfigServiceLazy extends bk.o_2 implements ak.a_2 {
    @Override
    public final Object invoke() {
        return n6.a_2.e(owner)
            .a(null, bk.c0_2.a(IKikiConfigService.class), null);
    }

    public ConfigServiceLazy(ComponentCallbacks res) {
        super(0);
        this.owner = res;
    }

    public final ComponentCallbacks owner;
}
