package settings.viewmodel

import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.settings2.SettingItem
import app.settings2.SettingItem2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the support plus items group
 */
internal suspend fun FragmentSettingsViewModel.refreshTorviVikItems() {
    val groupName = getStringRes(R.string.other_setting)
    // Does nothing unless the groups loaded successfully and contain a group named by the
    // other_setting string.
    groupsLiveData.value.let {
        if (it !is KSuccessResult) return@let
        val item = it.data.firstOrNull { item -> item.name == groupName }
            ?: return@let
        // The new items are built on the IO dispatcher before touching the shared list, so the
        // lock below is held only for the swap.
        val newItems = withContext(Dispatchers.IO) {
            arrayListOf<SettingItem2?>().apply {
                addTtsVoiceItems(this)
            }
        }
        // The group shows the settings present, as at its first load (SettingGroupSpec): a null
        // is one this device lacks (no mic-source choice).
        newItems.removeAll { it == null }
        // Clear and refill happen under the list's own lock, so code locking the same list never
        // sees it half-filled.
        synchronized(item.items) {
            item.items.clear()
            item.items.addAll(newItems)
        }
        boolResultEvents.emit(
            SettingItem.ItemGroup(
                groupName,
                item.items
            )
        )
    }
}
