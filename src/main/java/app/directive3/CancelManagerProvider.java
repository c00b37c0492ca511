/*
 * Lazily resolves CancelManager from the owner's Koin root scope. It passes the qualifier given at
 * construction, so one of several bound CancelManager definitions can be chosen, while a null
 * qualifier selects the unqualified binding.
 */
package app.directive3;

import ai.zalo.kiki.core.data.manage.CancelManager;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class CancelManagerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks owner;
    public final Qualifier qualifier;

    @Override // app.functions.Function0
    public final Object invoke() {
        // No result is kept here, so each invoke performs a fresh lookup.
        return ComponentCallbackExtKt.getKoin(this.owner).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(CancelManager.class), this.qualifier, null);
    }

    public CancelManagerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier) {
        super(0);
        this.owner = componentCallbacks;
        this.qualifier = qualifier;
    }
}
