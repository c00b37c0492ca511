/*
 * Resolves a KikiStreamingService from Koin each time it is invoked and supplies
 * DefaultErrorProvider as its parameters.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.KikiStreamingService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

class StreamingServiceProvider(private val component: KoinComponent, private val parameters: DefaultErrorProvider):
    Function0<KikiStreamingService> {
    override fun invoke(): KikiStreamingService {
        val scope: Scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        // DefaultErrorProvider is passed as Koin's parameters definition, a function Koin calls to
        // get the ParametersHolder when it needs constructor arguments. A scoped component
        // resolves from its own scope, any other from the root scope.
        return scope.get<KikiStreamingService>(
            qualifier = null,
            parameters = parameters
        )
    }
}
