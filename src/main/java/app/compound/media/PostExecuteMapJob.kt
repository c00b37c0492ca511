/*
 * Sends the destination to an external navigation app by broadcast, after waiting for a period
 * that depends on the build flavor. The code builds an Intent in the format that the app named by
 * packageName expects and sends it. It then launches a coroutine on the given scope that may speak
 * a notification. The function suspends only for the delay, and the speech is not awaited.
 */
package app.compound.media

import ai.zalo.kiki.car.BuildConfig
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import actions.NotificationConfig
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import android.content.Context
import android.content.Intent
import json.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun postExecuteMapJob(
    scope: CoroutineScope,
    destination: Address,
    notification: NotificationConfig?,
    packageName: String,
    context: Context,
    ttsSdk: MelveNixService,
    actionLogV2: ActionLogV2?,
) {
    // Waits 1000 ms on the "Qualelin" flavor and 4000 ms on every other flavor before the broadcast
    // is sent.
    delay(if (BuildConfig.FLAVOR == "Qualelin") 1000L else 4000L)
    // Each known package gets its own action and extras. The two vietmap packages differ in
    // action, DEV, STYLE and SOURCE_APP. The nng package gets a single JSON command string
    // instead.
    val intent = when (packageName) {
        "com.vietmap.s1OBU" -> {
            Intent("PAPAGO_BROADCAST_RECV").apply {
                putExtra("DEV", 0)
                putExtra("STYLE", 0)
                putExtra("SOURCE_APP", "Third App")
                putExtra("KEY_TYPE", 10038)
                putExtra("POINAME", "")
                putExtra("LAT", destination.lat)
                putExtra("LON", destination.lon)
            }
        }

        "com.vietmap.S2OBU" -> {
            Intent("com.vietmap.S2OBU.javaclient.PAPAGO_BROADCAST_RECV").apply {
                putExtra("DEV", 2)
                putExtra("STYLE", 1)
                putExtra("SOURCE_APP", "Third_App")
                putExtra("KEY_TYPE", 10038)
                putExtra("POINAME", "")
                putExtra("LAT", destination.lat)
                putExtra("LON", destination.lon)
            }
        }

        "com.nng.igo.mtxwide" -> {
            // put takes the value first and the key second.
            val externalCommand = JsonObject().apply {
                put("external_command", "type")
                // The command id is the current time in milliseconds, so calls made in different
                // milliseconds produce different ids.
                put(System.currentTimeMillis(), "id")
                put("navigation", "command")
                val params = JsonObject().apply {
                    put("to_location", "go")
                    put(destination.lon, "longitude")
                    put(destination.lat, "latitude")
                }
                put(params, "params")
            }.toString()
            Intent().apply {
                setAction("com.nng.igo.EXTERNAL_COMMAND")
                // Lets the broadcast reach the receiving app even while that app is in the stopped
                // state.
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                putExtra("command", externalCommand)
            }
        }

        else -> {
            // Any other package name yields an empty Intent with no action or extras, and it is
            // still broadcast.
            Intent()
        }
    }
    context.sendBroadcast(intent)
    // If notification is null or not enabled, nothing is played.
    scope.launch {
        notification?.let {
            if (it.enabled) {
                val ttsLog = actionLogV2?.newTTSLog()
                // ttsLog is null when actionLogV2 is null. The warning sound is requested before
                // the notification text.
                ttsSdk.playLocalVoice(R.raw.video_warning, "Notify VietMap", ttsLog)
                ttsSdk.playVoiceWithDefaults(it.text)
            }
        }
    }
}
