/*
 * Returns parsed settings models. Most reads come wrapped in KResult, while most writes return
 * only a Boolean. getPrivateModeStatus returns a bare Boolean and updateSetting(payload) returns a
 * KResult.
 */
package ai.zalo.kiki.core.app.setting.service

import ai.zalo.kiki.core.data.type.KResult
import app.settings.AppInfo
import app.settings.SettingNotification
import json.JsonObject

interface SettingService {
    suspend fun getDefaultApps(): KResult<List<AppInfo>>
    suspend fun setDefaultApps(listAppInfo: List<AppInfo>): Boolean
    suspend fun getAppsInfo(): KResult<List<AppInfo>>
    suspend fun getSetting(): KResult<Map<String, Any>>
    suspend fun getDefaultSetting(): KResult<Map<String, Any>>
    /**
     * The JSON overload returns the resulting setting map in a KResult, while the map overload
     * returns only a success flag.
     */
    suspend fun updateSetting(payload: JsonObject): KResult<Map<String, Any>>
    suspend fun updateSetting(setting: Map<String, Any?>): Boolean
    suspend fun setPrivateModeStatus(value: Boolean): Boolean
    suspend fun getPrivateModeStatus(): Boolean
    suspend fun isEnableSetting(): KResult<Boolean>
    suspend fun getNotification(settingKey: String): KResult<SettingNotification?>
}
