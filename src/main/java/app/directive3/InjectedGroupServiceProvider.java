/*
 * Lazily resolves DeviceInfoPresenter from the Koin root scope of the owner's Koin instance, with
 * no qualifier and no parameters. It performs the lookup again on every invoke.
 */
package app.directive3;

import android.content.ComponentCallbacks;

import app.deviceinfo.DeviceInfoPresenter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class InjectedGroupServiceProvider extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override // app.functions.Function0
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.owner).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DeviceInfoPresenter.class), null, null);
    }

    public InjectedGroupServiceProvider(ComponentCallbacks componentCallbacks) {
        // Arity 0 matches Function0's no-argument invoke.
        super(0);
        this.owner = componentCallbacks;
    }
}
