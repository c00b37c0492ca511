/*
 * Implements the settings service by calling the remote settings API and turning its JSON replies
 * into app lists, setting maps, flags and notifications. Settings replies, whether fetched,
 * returned by an update or read from the bundled default_settings resource, all go through
 * parseSetting, so they share one code/data/setting layout. Network calls run under withTimeout:
 * 7000 ms for the setting and default-app updates, 3000 ms for the rest. Every public method
 * catches exceptions, logs them with Timber and reports failure as a KErrorResult or false instead
 * of throwing.
 */
package app.setting.impl

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.dao.getIntDef
import ai.zalo.kiki.core.app.setting.service.KikiSettingService
import ai.zalo.kiki.core.app.setting.service.SettingService
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.data.type.getJsonObjectOrNull
import ai.zalo.kiki.core.data.type.toMapString
import android.content.Context
import json.JsonArray
import json.JsonObject
import timber.log.Timber
import app.settings.AppInfo
import app.settings.SettingButton
import app.settings.SettingNotification
import kotlinx.coroutines.withTimeout

class SettingServiceImpl(serviceProvider: ServiceProvider, applicationContext: Context) :
    SettingService {
    /**
     * Used only to open the bundled default settings resource.
     */
    private val appContext = applicationContext
    /**
     * Resolved once at construction from the KIKI factory; every network call in this class goes
     * through this one instance.
     */
    private val kikiSettingService: KikiSettingService =
        serviceProvider.getService(KikiSettingService::class.java, FactoryType.KIKI)

    /**
     * Builds one AppInfo per array element, in array order. Missing fields fall back to defaults:
     * display_name to the app's name, show_when_not_installed to true, the rest to "". For
     * example, {"name":"Maps"} gives display name "Maps", empty category and package, and shown
     * when not installed.
     */
    private fun parseAppList(data: JsonArray): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        for (i in 0 until data.length()) {
            val dataApp = data.getJSONObject(i)
            val appName = dataApp.optString("name", "")
            val category = dataApp.optString("category", "")
            val package_name = dataApp.optString("package_name", "")
            val display_name = dataApp.optString("display_name", appName)
            val marketLink = dataApp.optString("market_link", "")
            val description = dataApp.optString("description", "")
            val show_when_not_installed = dataApp.optBoolean("show_when_not_installed", true)

            list.add(AppInfo(category, appName, package_name, display_name, marketLink, description, show_when_not_installed))
        }
        return list
    }

    // Reads the "setting" object of a settings response into a map when "code" is 0
    private fun parseSetting(settings: JsonObject): KResult<Map<String, Any>> {
        // A reply without "code" reads as -1 and takes the error branch.
        val code = settings.optInt("code", -1)
        // "data" is read before the code is checked, so a reply missing it throws even for an
        // error code. Every caller catches that and returns a KErrorResult.
        val data = settings.getJSONObject("data")
        if (code == 0) {
            val setting = data.getJSONObject("setting")
            // LinkedHashMap keeps the keys in the order the JSON object yields them.
            val settingMap = LinkedHashMap<String, Any>()
            for (key in setting.keys()) {
                // Values are stored as the raw JSON values returned by get, not converted to
                // strings.
                settingMap[key] = setting.get(key)
            }
            return KSuccessResult(settingMap)

        } else {
            return KErrorResult(Exception("Error code $code"))
        }
    }

    override suspend fun getAppsInfo(): KResult<List<AppInfo>> {
        try {
            // The limit covers both the request and reading the body. A timeout throws
            // TimeoutCancellationException, which is an Exception, so the catch below turns it
            // into a KErrorResult.
            val jsonData = withTimeout(3000) {
                val response = kikiSettingService.getApps("")
                response.string()

            }
            val user = JsonObject(jsonData)
            val code = user.optInt("code", -1)
            // Only code 0 is success; then "apps" must be present, or the throw is caught as an
            // error.
            if (code == 0) {
                val list = parseAppList(user.getJSONArray("apps"))
                return KSuccessResult(list)
            } else {
                return KErrorResult(Exception("Error code $code"))
            }

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }

    }

    override suspend fun getDefaultApps(): KResult<List<AppInfo>> {
        try {
            val response = withTimeout(3000) {
                kikiSettingService.getDefaultApp("")
            }
            val user = JsonObject(response.string())
            val code = user.getIntDef("code", -1)
            if (code == 0) {
                val list = parseAppList(user.getJSONArray("apps"))
                return KSuccessResult(list)
            } else {
                return KErrorResult(Exception("Error code $code"))
            }

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }

    }

    override suspend fun setPrivateModeStatus(status: Boolean): Boolean {
        try {
            val response = withTimeout(3000) {

                kikiSettingService.setPrivateModeStatus(status)
            }
            // The reply's option value is read but not returned. True means the call, the parse
            // and that read all finished without an exception.
            val jsonData = response.string()
            val user = JsonObject(jsonData)
            user.getBoolean("option")
            return true

        } catch (ex: Exception) {
            Timber.d(ex)
            return false
        }
    }

    override suspend fun getSetting(): KResult<Map<String, Any>> {
        try {
            val settings = withTimeout(3000) {
                // The measured time covers the request, reading the body and parsing it, and is
                // only logged.
                val startTime = System.currentTimeMillis()
                val response = kikiSettingService.getSetting("")
                val user = JsonObject(response.string())
                val exeTime = System.currentTimeMillis() - startTime
                Timber.d("TimeExecution=$exeTime")
                user
            }
            return parseSetting(settings)

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }
    }

    override suspend fun getDefaultSetting(): KResult<Map<String, Any>> {
        try {
            // Reads the packaged default settings, which must have the same code/data/setting
            // shape as a server reply for parseSetting to accept them.
            val inputStream = appContext.resources.openRawResource(R.raw.default_settings)
            val bufferReader = inputStream.bufferedReader()
            // use closes the reader, and with it the resource stream, even when reading fails.
            val jsonString = bufferReader.use { it.readText() }
            val settings = JsonObject(jsonString)
            return parseSetting(settings)

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }
    }

    override suspend fun updateSetting(map: Map<String, Any?>): Boolean {
        try {
            val jsonObj = JsonObject()
            // Copies every map entry into one JSON object, which is sent as a single string body.
            for ((key, value) in map) {
                jsonObj.put(value, key)
            }
            val response = withTimeout(7000) {
                kikiSettingService.updateSetting(jsonObj.toString())
            }
            val user = JsonObject(response.string())
            val code = user.optInt("code", -1)
            // True only for code 0; a reply without a code reads as -1 and gives false.
            return code == 0

        } catch (ex: Exception) {
            Timber.d(ex)
            return false
        }
    }

    /**
     * Unlike the map overload, this one returns the server's resulting setting map, parsed from
     * the reply by parseSetting.
     */
    override suspend fun updateSetting(setting: JsonObject): KResult<Map<String, Any>> {
        try {
            val settings = withTimeout(7000) {

                val response = kikiSettingService.updateSetting(setting.toMapString())
                JsonObject(response.string())
            }
            return parseSetting(settings)

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }
    }

    override suspend fun getPrivateModeStatus(): Boolean {
        try {
            val response = withTimeout(3000) {

                kikiSettingService.getPrivateModeStatus("")
            }
            val jsonData = response.string()
            val user = JsonObject(jsonData)
            // Any failure also yields false, so callers cannot tell "off" apart from an error.
            return user.getBoolean("option")

        } catch (ex: Exception) {
            Timber.d(ex)
            return false
        }
    }

    override suspend fun setDefaultApps(list: List<AppInfo>): Boolean {
        try {
            // Only each app's category and name are sent; the other AppInfo fields are not
            // included in the payload.
            val data = JsonArray()
            for (i in list) {
                val dataApp = JsonObject()
                dataApp.put(i.category, "category")
                dataApp.put(i.appName, "name")
                data.put(dataApp)
            }

            val response = withTimeout(7000) {
                kikiSettingService.setDefaultApp(data.toString())
            }
            val user = JsonObject(response.string())
            // True only when the reply's code reads as 0.
            if (user.getIntDef("code", -1) == 0) return true
            return false


        } catch (ex: Exception) {
            Timber.d(ex)
            return false
        }
    }

    override suspend fun isEnableSetting(): KResult<Boolean> {
        try {
            val response = withTimeout(3000) {
                kikiSettingService.isEnableSetting("")
            }
            val settings = JsonObject(response.string())
            // A reply without a code reads as -1, so it counts as enabled; code 0 also gives true,
            // and only -15 gives false.
            val code = settings.optInt("code", -1)
            return KSuccessResult(code != -15) // isEnable when code != -15

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }
    }

    override suspend fun getNotification(type: String): KResult<SettingNotification> {
        try {
            val settings = withTimeout(3000) {
                val response = kikiSettingService.getNotification(type)
                JsonObject(response.string())
            }
            val code = settings.optInt("code", -1)
            if (code == 0) {
                val data = settings.getJSONObject("data")

                // A button exists only when its label key is present. A missing click listener
                // still yields a button, with action "" and a null payload.
                val positiveButton: SettingButton? = if (data.has("positive_button_label")) {
                    val onClickObject = data.getJsonObjectOrNull("positive_button_on_click_listener")
                    val label = data.optString("positive_button_label", "")
                    val action = onClickObject?.optString("action", "") ?: ""
                    val payload = onClickObject?.getJsonObjectOrNull("payload")
                    SettingButton(payload, label, action)
                } else null
                // Built by the same rules as the positive button, from the negative_* keys.
                val negativeButton: SettingButton? = if (data.has("negative_button_label")) {
                    val onClickObject = data.getJsonObjectOrNull("negative_button_on_click_listener")
                    val label = data.optString("negative_button_label", "")
                    val action = onClickObject?.optString("action", "") ?: ""
                    val payload = onClickObject?.getJsonObjectOrNull("payload")
                    SettingButton(payload, label, action)
                } else null
                // A missing title or content becomes an empty string rather than failing the call.
                val notification = SettingNotification(
                    data.optString("title",""),
                    data.optString("content",""),
                    positiveButton,
                    negativeButton
                )
                return KSuccessResult(notification)
            } else {
                return KErrorResult(Exception("Error code $code"))
            }

        } catch (ex: Exception) {
            Timber.d(ex)
            return KErrorResult(ex)
        }

    }
}
