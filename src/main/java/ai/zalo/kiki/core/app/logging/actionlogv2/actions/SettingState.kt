/*
 * Wraps a list of setting items in one data class value, compared by content.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions

import app.settings2.SettingItem

data class SettingState(
    val settingItems: List<SettingItem>,
)
