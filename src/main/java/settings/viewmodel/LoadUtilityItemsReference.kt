/*
 * Exposes the view model's loadUtilityItems as a parameterless suspend function object.
 */
package settings.viewmodel

class LoadUtilityItemsReference(private val receiver: FragmentSettingsViewModel) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = receiver.loadUtilityItems()
}
