package app.settings2

/**
 * The answer to the location permission that a speed-limit row asked for (SettingItem.Toggle
 * .ToggleState): once it is granted the settings reload, so the row no longer shows the warning.
 */
class DirectiveSet(
    private val action: SettingItem.Toggle.ToggleState,
    private val fragment: MainSettingFragment
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) fragment.viewModel.refreshSettings()
    }
}
