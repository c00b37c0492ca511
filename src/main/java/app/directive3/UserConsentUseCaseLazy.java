/*
 * Returns the UserConsentUseCase bound in the root scope of the owner's Koin instance when
 * invoked, with no qualifier or parameters. Being a zero-argument function, it can initialize a
 * Kotlin lazy value.
 */
package app.directive3;

import ai.zalo.kiki.core.app.consent.UserConsentUseCase;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;

public final class UserConsentUseCaseLazy extends Lambda implements Function0 {
    public final ComponentCallbacks owner;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(owner)
            .getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(UserConsentUseCase.class), null, null);
    }

    public UserConsentUseCaseLazy(ComponentCallbacks res) {
        super(0);
        this.owner = res;
    }
}
