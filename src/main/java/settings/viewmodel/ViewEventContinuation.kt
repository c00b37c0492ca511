/*
 * Maps list row clicks to help navigation. Rows with id 1 or 2 emit a NamedToggle titled
 * help_title, then a DataItem with ReportSetting for id 1 or FaqSetting for id 2.
 */
package settings.viewmodel

import app.list.ListEvent
import app.list.ListItem
import app.onboarding2.NavDestination
import app.settings2.SettingItem
import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R

suspend fun FragmentSettingsViewModel.viewEventContinuation(viewEvent: ListEvent) {
    // Other event kinds and rows with other ids are ignored.
    if (viewEvent !is ListEvent.SimpleItem) return
    val item = viewEvent.item
    if (item is ListItem.Row && item.id == 1) {
        boolResultEvents.emit(SettingItem.NamedToggle(getStringRes(R.string.help_title), false))
        val navAction = SettingItem.DataItem(NavDestination.ReportSetting.INSTANCE)
        boolResultEvents.emit(navAction)
    } else if (item is ListItem.Row && item.id == 2) {
        boolResultEvents.emit(SettingItem.NamedToggle(getStringRes(R.string.help_title), false))
        val navAction = SettingItem.DataItem(NavDestination.FaqSetting.INSTANCE)
        boolResultEvents.emit(navAction)
    }
}
