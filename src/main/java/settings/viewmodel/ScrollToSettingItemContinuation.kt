/*
 * Packs the first and last indices, the group list and the scroll-to-top flag into a single
 * GridItem event on boolResultEvents.
 */
package settings.viewmodel

import app.settings2.SettingGroupSpec
import app.settings2.SettingItem

suspend fun FragmentSettingsViewModel.scrollToSettingItemContinuation(
    items: List<SettingGroupSpec>,
    firstIndex: Int,
    lastIndex: Int,
    scrollToTop: Boolean
) {
    boolResultEvents.emit(SettingItem.GridItem(firstIndex, lastIndex, items, scrollToTop))
}
