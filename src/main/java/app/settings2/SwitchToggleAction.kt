/*
 * When a switch is turned on, its ToggleItem stops being checkable and that row is refreshed,
 * using the state's index and total as group and child positions.
 */
package app.settings2

class SwitchToggleAction(
    private val action: SettingItem.Toggle,
    private val fragment: MainSettingFragment
) : (Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) {
            val toggleState = action as SettingItem.Toggle.ToggleState
            val item = toggleState.state.item
            if (item is SettingItem2.ToggleItem) {
                item.isCheckable = false
                fragment.adapter.updateChildItem(
                    childItems = item,
                    groupPosition = toggleState.state.index,
                    childPosition = toggleState.state.total
                )
            }
        }
    }
}
