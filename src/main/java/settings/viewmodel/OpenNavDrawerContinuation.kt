/*
 * Forwards the group and child indices, together with the clicked group item, as one RangeItem
 * event.
 */
package settings.viewmodel

import app.settings2.SettingItem
import app.settings2.SettingItem2

suspend fun FragmentSettingsViewModel.openNavDrawerContinuation(
    groupIndex: Int,
    childIndex: Int,
    item: SettingItem2.GroupItem
) {
    boolResultEvents.emit(SettingItem.RangeItem(groupIndex, childIndex, item))
}
