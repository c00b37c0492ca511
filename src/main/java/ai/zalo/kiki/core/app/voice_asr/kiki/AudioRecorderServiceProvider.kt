/*
 * Resolves an AudioRecorderService from Koin each time it is invoked, so it can serve as a lazy
 * supplier.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.data.audio_recorder.AudioRecorderService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.scope.Scope

class AudioRecorderServiceProvider(private val component: KoinComponent): Function0<AudioRecorderService> {
    override fun invoke(): AudioRecorderService {
        // A component that has its own scope resolves from that scope; any other KoinComponent
        // falls back to the root scope.
        val scope: Scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get<AudioRecorderService>(qualifier = null, parameters = null)
    }
}
