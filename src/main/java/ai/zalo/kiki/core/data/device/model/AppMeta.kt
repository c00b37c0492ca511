/*
 * Collects the host app's version, package, name, install source and device identifiers through a
 * DeviceInfo at construction and serializes them into a JsonObject on demand. Values are read from
 * DeviceInfo only in the constructor. Later assignments to the mutable properties show up in the
 * next toJSON call, while androidID, installSource and gsfID stay fixed once built.
 */
package ai.zalo.kiki.core.data.device.model

import ai.zalo.kiki.core.data.device.DeviceInfo
import android.content.Context
import json.JsonObject

class AppMeta {
    var appVersionName: String? = null
        get() {
            return field
        }

        set(value) {
            field = value
        }

    var appVersionCode: Int? = null
        get() {
            return field
        }

        set(value) {
            field = value
        }

    val androidID: String?

    val installSource: String?

    var packageName: String? = null
        get() {
            return field
        }

        set(value) {
            field = value
        }

    var appName: String? = null
        get() {
            return field
        }

        set(value) {
            field = value
        }

    var activityName: String? = null
        get() {
            return field
        }

        set(value) {
            field = value
        }

    val gsfID: String?

    constructor(context: Context) {
        // AppMeta keeps neither the Context nor this DeviceInfo after construction.
        val deviceInfo = DeviceInfo(context)
        appVersionName = deviceInfo.getVersionName()
        appVersionCode = deviceInfo.getVersionCode()
        packageName = deviceInfo.getPackageName()
        appName = deviceInfo.getAppName()
        androidID = deviceInfo.getAndroidId()
        installSource = deviceInfo.getInstallSource()
        gsfID = deviceInfo.getGsfId()
    }

    fun toJSON(): JsonObject? {
        // Any exception while building is printed and turned into a null result, so callers get
        // either the full object or null.
        try {
            val jsonObject = JsonObject()
            // Seven properties are written here, passed as they are even when null; activityName
            // is not among them.
            jsonObject.put(androidID, "androidID")
            jsonObject.put(installSource, "installSource")
            jsonObject.put(appVersionName, "appVersionName")
            jsonObject.put(appVersionCode, "appVersionCode")
            jsonObject.put(packageName, "packageName")
            jsonObject.put(appName, "appName")
            jsonObject.put(gsfID, "gsfID")
            return jsonObject
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
