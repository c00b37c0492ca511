/*
 * Koin definition that gets the Context from the scope and returns its AudioManager system
 * service; it ignores any parameters.
 */
package app.di

import android.content.Context
import android.media.AudioManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioManagerDefinition : (Scope, ParametersHolder) -> AudioManager {
    override fun invoke(scope: Scope, params: ParametersHolder): AudioManager = scope.get<Context>().getSystemService(Context.AUDIO_SERVICE) as AudioManager
}
