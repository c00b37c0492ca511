/*
 * Adapts loadMapAppSetting on the held view model into a parameterless suspend function.
 */
package settings.viewmodel

class MapDrawerSuspendLambda(val viewModel: FragmentSettingsViewModel) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.loadMapAppSetting()
}
