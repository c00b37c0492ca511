package settings.viewmodel

import app.auto.OnboardingStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves OnboardingStatus, with no qualifier or parameters, on every invoke; any KoinComponent
 * works.
 */
class FragmentAudioServiceProvider(val koinComponent: KoinComponent) : Function0<Any?> {
    // Resolves from the component's own scope if it has one, else from the root scope.
    override fun invoke(): Any? =
        (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<Any?>(OnboardingStatus::class, null, null)
}
