/*
 * Fetches the default setting map from SettingService once and answers lookups from it, returning
 * the caller's default for any key it lacks. getSetting calls load itself, so callers need no
 * separate setup call.
 */
package app.setting.logic

import ai.zalo.kiki.core.app.setting.service.SettingService
import ai.zalo.kiki.core.data.type.KSuccessResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class DefaultSettingUseCase(
    private val settingService: SettingService
) : CoroutineScope {
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.IO }

    private var settings = mapOf<String, Any>()

    suspend fun load() {
        // An empty map is treated as not yet loaded, so a failed or empty fetch is tried again on
        // the next lookup.
        if (settings.isNotEmpty()) {
            return
        }
        val result = settingService.getDefaultSetting()
        if (result is KSuccessResult<*>) {
            settings = result.data as Map<String, Any>
        }
    }

    suspend fun getSetting(key: String, default: Any?): Any? {
        load()
        return settings.getOrElse(key) { default }
    }
}
