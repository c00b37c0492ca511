/*
 * Lazily supplies the AppUpdateCallback from Koin's root scope, reached through the owner's Koin
 * instance, with no qualifier and no parameters. No result is kept here, so each invoke repeats
 * the lookup.
 */
package app.directive3;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.update.AppUpdateCallback;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class AuxiliaryServiceProvider extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override // app.functions.Function0
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.owner).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppUpdateCallback.class), null, null);
    }

    public AuxiliaryServiceProvider(ComponentCallbacks componentCallbacks) {
        // Arity 0 marks this Lambda as taking no arguments, matching Function0.
        super(0);
        this.owner = componentCallbacks;
    }
}
