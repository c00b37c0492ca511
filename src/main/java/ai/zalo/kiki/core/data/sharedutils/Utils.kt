/*
 * Android helpers: trims a URL to its host part, describes audio devices, caches a device-type
 * check, inspects OkHttp responses and shows toasts.
 */
package ai.zalo.kiki.core.data.sharedutils

import com.quadeno.zalo.assistant.core.data.db.SPRep
import ai.zalo.kiki.core.kiki_car_native_lib.FenbeNixLib

import android.content.Context
import android.media.AudioDeviceInfo
import android.os.Build
import android.view.Gravity
import android.widget.Toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Response

import json.JsonObject

fun String.extractHostName(): String {
    return this
        .replace(Regex("^http(s?)://"), "")
        .replace(Regex("/?$"), "")
}

fun AudioDeviceInfo.getStringInfo(): String {
    // Below Android M, the result is the fixed string "no-info".
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        "$productName || $type || $id"
    } else {
        "no-info"
    }
}

/**
 * In-memory cache for the process, checked before the stored value.
 */
private var isAndroidBox: Boolean? = null
suspend fun Context.isAndroidBox(): Boolean {
    isAndroidBox?.let {
        return it
    }
    return withContext(Dispatchers.IO) {
        val rep = SPRep(this@isAndroidBox, "device_info")
        (if (rep.existValueOfKey("isAndroidBox")) {
            rep.getBoolOfKey("isAndroidBox", false)
        } else {
            val isIt = FenbeNixLib.isAndroidBox
            rep.saveBoolValue("isAndroidBox", isIt)
            isIt
        }).also { isAndroidBox = it }
    }
}

/**
 * True only for codes 200 through 299.
 */
fun Response.isSuccessfully() = this.code in 200..299
/**
 * Reads the body as a string, which consumes it. The result is null when there is no body.
 */
fun Response.jsonObject() = this.body?.string()?.let(::JsonObject)

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showCenterToast(message: String) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    // Centering is applied only up to Android Q.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
    }
    toast.show()
}

fun Context.showLongCenterToast(message: String) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_LONG)
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
    }
    toast.show()
}
