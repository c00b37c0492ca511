package settings.viewmodel

import ai.zalo.kiki.core.app.config.SLConfigService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Takes any KoinComponent, not only the view model, and looks up SLConfigService anew on each
 * invoke.
 */
class SLConfigServiceProvider(val koinComponent: KoinComponent) : Function0<Any?> {
    // Resolves from the component's own scope if it has one, else from the root scope.
    override fun invoke(): Any? =
        (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<Any?>(SLConfigService::class, null, null)
}
