/*
 * Adapts loadTvSetting on the held view model into a parameterless suspend function.
 */
package settings.viewmodel

class TvDrawerSuspendLambda(val viewModel: FragmentSettingsViewModel) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.loadTvSetting()
}
