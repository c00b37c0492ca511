/*
 * Asks a remote version API whether the installed version code is out of date and turns its JSON
 * replies into update results. Each public suspend method gets the API service from the provider,
 * calls an endpoint with the version code, and reads the body's "code" field before touching
 * "data". checkVersionCode turns three boolean flags into a notifier level. getAutoUpdateInfo and
 * getNewVersion name the sections they want and build update objects from them, and both use
 * parseApkInfo for the nested "apk" object. The class keeps no state besides the provider, and
 * caught failures come back as error results with numeric codes.
 */
package updater.check

import ai.zalo.kiki.core.app.dao.getIntDef
import ai.zalo.kiki.core.app.dao.getStringDef
import ai.zalo.kiki.core.app.updater.data.VersionNotifier
import ai.zalo.kiki.core.app.updater.service.VersionCodeCheckAPI
import ai.zalo.kiki.core.app.updater.service.VersionCodeCheckService
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.update4.ApkInfo
import app.update4.AppUpdateInfo
import app.update4.NewVersionInfo
import app.update4.ProgressDialogSetting
import app.update4.RedDot
import app.update4.UpdateDialogSetting
import app.update4.UpdateShortcut
import app.update4.VersionInfo
import okhttp3.ResponseBody
import json.JsonObject

class VersionCodeCheckServiceImpl(
    private val serviceProvider: ServiceProvider
) : VersionCodeCheckService {

    // Helper to parse nested ApkInfo; returns null if the "apk" object is missing or malformed
    private fun parseApkInfo(json: JsonObject): ApkInfo? {
        // Catching Throwable here means an "apk" problem only drops the APK details and never
        // fails the caller's request.
        return try {
            val apkObj = json.getJSONObject("apk")
            ApkInfo(
                apkObj.getIntDef("version", 0),
                apkObj.getStringDef("deviceType", ""),
                apkObj.getStringDef("url", ""),
                apkObj.getStringDef("md5", ""),
                apkObj.optJSONObject("apkVersionInfo")?.let {
                    // Only title and content come from "apkVersionInfo"; the dialog id is fixed at
                    // 0 and both button texts are empty.
                    VersionInfo(
                        0,
                        it.getStringDef("title", ""),
                        it.getStringDef("content", ""),
                        "",
                        ""
                    )
                }
            )
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Any exception from getting the service, the network call, parsing or a missing flag is
     * caught below and returned with code 152.
     */
    override suspend fun checkVersionCode(versionCode: Int): KResult<VersionNotifier> {
        return try {
            val api =
                serviceProvider.getService(VersionCodeCheckAPI::class.java, FactoryType.KIKI)

            val raw = api.checkVersion(versionCode)

            val json = JsonObject(raw.string())

            // A missing "code" reads as -1, so it takes the failure branch below.
            val code = json.getIntDef("code", -1)
            // Only exactly 0 counts as success here, while the other two methods accept any
            // non-negative code.
            if (code == 0) {
                if (json.has("data")) {
                    val dataJson = json.getJSONObject("data")
                    // Flags are checked in order: has_update=true, forced=false, notify=true gives
                    // NOTIFY, and has_update=false gives NORMAL without reading the other two.
                    val type = if (dataJson.getBoolean("has_update")) {
                        if (dataJson.getBoolean("forced"))
                            VersionNotifier.FORCE_UPDATE
                        else {
                            if (dataJson.getBoolean("notify"))
                                VersionNotifier.NOTIFY
                            else
                                VersionNotifier.NORMAL
                        }
                    } else {
                        VersionNotifier.NORMAL
                    }
                    return KSuccessResult(type)
                } else {
                    return KErrorResult(Throwable("Check version code failed empty data"),
                        157
                    )
                }
            } else {
                return KErrorResult(Throwable("Check version code failed $code"),
                    156
                )
            }
        } catch (ex: Throwable) {
            // Missing flags land here because getBoolean throws when a key is absent.
            KErrorResult(ex, 152)
        }
    }

    override suspend fun getAutoUpdateInfo(versionCode: Int): KResult<AppUpdateInfo> {
        // This call sits outside the try, so a failure here reaches the caller instead of becoming
        // an error result.
        val api = serviceProvider.getService(VersionCodeCheckAPI::class.java, FactoryType.KIKI)
        try {
            val raw: ResponseBody = api.getNewVersion(
                versionCode,
                "required,apk,dialogSetting,redDot,shortcut,backgroundDownload,progressDialog"
            )
            val json = JsonObject(raw.string())
            val code = json.getIntDef("code", -1)
            // No error number is passed here, unlike the caught cases below.
            if (code < 0) return KErrorResult(Exception("Error code $code"))
            // A missing "data" throws and ends up as error 180.
            val data = json.getJSONObject("data")

            val required = data.optBoolean("required", false)
            val backgroundDownload = data.optBoolean("backgroundDownload", false)

            // Every section after this is optional, and an absent object leaves its field null.
            val apk = parseApkInfo(data)
            val dialogJson = data.optJSONObject("dialogSetting")
            val dialogSetting = dialogJson?.let {
                UpdateDialogSetting(
                    it.getStringDef("title", ""),
                    it.getStringDef("content", ""),
                    it.getStringDef("notificationSpeech", "")
                )
            }

            val redDotJson = data.optJSONObject("redDot")
            val redDot = redDotJson?.let { RedDot(it.getStringDef("iconType", "")) }

            val shortcutJson = data.optJSONObject("shortcut")
            // If "shortcut" exists but has no "text", a shortcut with empty text is still made. It
            // is null only when the whole object is missing.
            val shortcutText = shortcutJson?.optString("text", "")
            val shortcut = shortcutText?.let { UpdateShortcut(it) }

            val progressDialogJson = data.optJSONObject("progressDialog")
            // The cancel button defaults to true when "progressDialog" exists but doesn't set it.
            val hasCancelButton = progressDialogJson?.optBoolean("hasCancelButton", true)
            val progressDialog = hasCancelButton?.let { ProgressDialogSetting(it) }

            return KSuccessResult(
                AppUpdateInfo(
                    required,
                    apk,
                    dialogSetting,
                    redDot,
                    shortcut,
                    backgroundDownload,
                    progressDialog
                )
            )
        } catch (ex: Exception) {
            // This catches only Exception, so Throwables that are not Exceptions are thrown on to
            // the caller.
            return KErrorResult(ex, 180)
        }
    }

    override suspend fun getNewVersion(versionCode: Int): KResult<NewVersionInfo> {
        val api = serviceProvider.getService(VersionCodeCheckAPI::class.java, FactoryType.KIKI)
        try {
            val raw: ResponseBody =
                api.getNewVersion(versionCode, "versionInfo,apk,apkVersionInfo")
            val json = JsonObject(raw.string())
            val code = json.getIntDef("code", -1)
            if (code < 0) return KErrorResult(Exception("Error code $code"))
            val data = json.getJSONObject("data")

            // "versionInfo" is required here: if it is missing, the method fails with code 180. A
            // missing "apk" only gives a null APK.
            val versionJson = data.getJSONObject("versionInfo")
            val versionInfo = run {
                val title = versionJson.optString("title")
                val content = versionJson.optString("content")
                val primaryButton = versionJson.optString("primaryButton")
                val secondaryButton = versionJson.optString("secondaryButton")
                // A dialogId of 0 stands for an absent or unreadable id, which matches the fixed
                // value parseApkInfo uses.
                val dialogId = versionJson.optInt("dialogId", 0)

                VersionInfo(
                    dialogId,
                    title,
                    content,
                    primaryButton,
                    secondaryButton
                )
            }

            val apkInfo = parseApkInfo(data)

            return KSuccessResult(NewVersionInfo(versionInfo, apkInfo))
        } catch (ex: Throwable) {
            // Unlike getAutoUpdateInfo, this catches every Throwable, but it uses the same error
            // code.
            return KErrorResult(ex, 180)
        }
    }
}
