/*
 * Binds a Context to loadVideoSetting, exposing it as a parameterless suspend function.
 */
package settings.viewmodel

import android.content.Context

class VideoDrawerSuspendLambda(val viewModel: FragmentSettingsViewModel, val context: Context) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.loadVideoSetting(context)
}
