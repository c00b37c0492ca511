package settings.viewmodel

import app.quanelio.QuaneLioInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Typing the view model as KoinComponent lets the scope check pick the lookup source on each call.
 */
class QuaneLioInteractorProvider(viewModel: FragmentSettingsViewModel) : Function0<Any?> {
    val koinComponent: KoinComponent = viewModel

    // Resolves from the component's own scope if it has one, else from the root scope.
    override fun invoke(): Any? =
        (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<Any?>(QuaneLioInteractor::class, null, null)
}
