/*
 * Supplies the Android Context from Koin on each call, using the component's own scope when it has
 * one and the root scope otherwise.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

class ContextProvider(private val component: KoinComponent): Function0<Context> {
    override fun invoke(): Context {
        val scope: Scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get<Context>(qualifier = null, parameters = null)
    }
}
