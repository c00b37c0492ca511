/*
 * Resolves ServiceProvider from the root scope of the Koin instance reached through a
 * FakeLoginZaloActivity, with no qualifier or parameters. FakeLoginSendLogJob wraps it in a lazy
 * value without locking and reads it at once.
 */
package app.directive3;

import ai.zalo.kiki.auto.ui.FakeLoginZaloActivity;
import ai.zalo.kiki.core.data.network.provider.ServiceProvider;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class ServiceProviderLazy extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.owner)
            .getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null);
    }

    public ServiceProviderLazy(FakeLoginZaloActivity fakeLoginZaloActivity) {
        super(0);
        // An activity is a ComponentCallbacks, so it can be kept as the generic owner.
        this.owner = fakeLoginZaloActivity;
    }
}
