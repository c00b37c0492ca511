/*
 * Looks up IKikiConfigService in the root scope of the owner's Koin instance whenever invoked,
 * with no qualifier or parameters. Being a zero-argument function, it can act as a lazy
 * initializer.
 */
package app.directive3;

import ai.zalo.kiki.core.app.config.IKikiConfigService;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class ConfigServiceLazy extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(owner)
            .getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(IKikiConfigService.class), null, null);
    }

    public ConfigServiceLazy(ComponentCallbacks res) {
        super(0);
        this.owner = res;
    }

    public final ComponentCallbacks owner;
}
