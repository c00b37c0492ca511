/*
 * Resolves OnboardingStatus from Koin for the controller's featureUseCase lazy, which
 * NotificationPermissionCheck reads. The lookup uses the component's scope if it is a
 * KoinScopeComponent, and the root scope otherwise.
 */
package app.auto.lifecycle;

import app.auto.OnboardingStatus;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FeatureUseCaseProvider extends Lambda implements Function0 {
    public final KoinComponent component;
	
	public FeatureUseCaseProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }
	
	@Override
    public final Object invoke() {
        // Koin's get fails if no OnboardingStatus definition is registered in the chosen scope.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(OnboardingStatus.class), null, null);
    }
}
