package app.directive3;

import ai.zalo.kiki.core.app.config.IKikiConfigService;

import android.content.ComponentCallbacks;

/**
 * IKikiConfigService is looked up when invoke is called, not when this object is built.
 */
public final class ConfigServiceLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(owner)
            .getScopeRegistry().getRootScope().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(IKikiConfigService.class), null, null);
    }

    public ConfigServiceLazy(ComponentCallbacks res) {
        super(0);
        this.owner = res;
    }

    public final ComponentCallbacks owner;
}
