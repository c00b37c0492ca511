/*
 * Wraps the view model's loadRadioSetting as a parameterless suspend function object.
 */
package settings.viewmodel

class RadioDrawerSuspendLambda(val viewModel: FragmentSettingsViewModel) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = viewModel.loadRadioSetting()
}
