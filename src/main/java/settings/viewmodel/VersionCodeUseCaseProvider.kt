package settings.viewmodel

import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * The view model is held as a KoinComponent, and the lookup runs on each invoke, not at
 * construction.
 */
class VersionCodeUseCaseProvider(viewModel: FragmentSettingsViewModel) : Function0<Any?> {
    val koinComponent: KoinComponent = viewModel

    // Resolves from the component's own scope if it has one, else from the root scope.
    override fun invoke(): Any? =
        (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<Any?>(VersionCodeUseCase::class, null, null)
}
