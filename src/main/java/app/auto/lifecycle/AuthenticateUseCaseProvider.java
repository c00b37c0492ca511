/*
 * Resolves AuthenticateUseCase from Koin for the controller's authenticateUseCase lazy. The lookup
 * uses the component's own scope if it is a KoinScopeComponent, and the root scope otherwise.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase;

import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AuthenticateUseCaseProvider extends Lambda implements Function0 {
    public final KoinComponent component;
	
	public AuthenticateUseCaseProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }
	
	@Override
    public final Object invoke() {
        // Runs on the first read of that synchronized lazy. If get throws, the lazy stays unset
        // and the next read tries again.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(AuthenticateUseCase.class), null, null);
    }
}
