/*
 * Returns the AuthenticateContract.Presenter from the root scope of the owner's Koin instance when
 * invoked. As a zero-argument function it can initialize a Kotlin lazy value, so the lookup waits
 * for first use.
 */
package app.directive3;

import ai.zalo.kiki.core.app.authen.AuthenticateContract;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class AuthPresenterLazy extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(owner)
            .getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AuthenticateContract.Presenter.class), null, null);
    }

    public AuthPresenterLazy(ComponentCallbacks res) {
        super(0);
        this.owner = res;
    }
}
