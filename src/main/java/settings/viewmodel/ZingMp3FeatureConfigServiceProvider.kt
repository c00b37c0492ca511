package settings.viewmodel

import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Returns the resolved ZingMp3FeatureConfigService typed as Any?, so callers must cast it back
 * before using it.
 */
class ZingMp3FeatureConfigServiceProvider(val koinComponent: KoinComponent) : Function0<Any?> {
    // Resolves from the component's own scope if it has one, else from the root scope.
    override fun invoke(): Any? =
        (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get<Any?>(ZingMp3FeatureConfigService::class, null, null)
}
