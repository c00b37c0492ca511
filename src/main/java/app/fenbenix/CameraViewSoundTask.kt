/*
 * After a 750 ms pause, the task maps the camera view in the given state to a "360.*" command name
 * and sends it through the holder's speech util with id 1010 and an empty payload. It only logs an
 * error when the util has no context. It is a suspend function of a CoroutineScope, so a caller
 * runs it inside a coroutine; the scope argument itself is not read.
 */
package app.fenbenix

import ai.zalo.kiki.core.kiki_car_native_lib.data.Camera360View
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import skill.Skill
import speech.SpeechSdkUtil

/** Sent when a 360 camera view is opened: tells the unit's voice service which view is shown. */
class CameraViewSoundTask(
    private val view: Skill.CameraState,
    private val audioHolder: KikiFenbeNixLib
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

    // This is a suspending wait, so cancelling the calling coroutine during the pause stops the
    // task before anything is sent.
    delay(750)

    // Views other than these five fall to the empty else branch and send nothing.
    when (view.view) {
        Camera360View.FRONT -> {
            val speechSdkUtil = audioHolder.speechSdkUtil
            // Each branch repeats this check, so a missing context only gives a log line and no
            // command, whichever view was chosen.
            if (speechSdkUtil.context == null) {
                Log.e("YUYIN", SpeechSdkUtil.LOG_PREFIX + "context is null.")
            } else {
                // For example, FRONT sends command 1010 with the name "360.front" and a
                // zero-length byte array.
                speechSdkUtil.sendCommand(1010, "360.front", "".toByteArray())
            }
        }

        Camera360View.REAR -> {
            val speechSdkUtil = audioHolder.speechSdkUtil
            if (speechSdkUtil.context == null) {
                Log.e("YUYIN", SpeechSdkUtil.LOG_PREFIX + "context is null.")
            } else {
                speechSdkUtil.sendCommand(1010, "360.rear", "".toByteArray())
            }
        }

        Camera360View.LEFT -> {
            val speechSdkUtil = audioHolder.speechSdkUtil
            if (speechSdkUtil.context == null) {
                Log.e("YUYIN", SpeechSdkUtil.LOG_PREFIX + "context is null.")
            } else {
                speechSdkUtil.sendCommand(1010, "360.left", "".toByteArray())
            }
        }

        Camera360View.RIGHT -> {
            val speechSdkUtil = audioHolder.speechSdkUtil
            if (speechSdkUtil.context == null) {
                Log.e("YUYIN", SpeechSdkUtil.LOG_PREFIX + "context is null.")
            } else {
                speechSdkUtil.sendCommand(1010, "360.right", "".toByteArray())
            }
        }

        Camera360View.NARROW -> {
            val speechSdkUtil = audioHolder.speechSdkUtil
            if (speechSdkUtil.context == null) {
                Log.e("YUYIN", SpeechSdkUtil.LOG_PREFIX + "context is null.")
            } else {
                speechSdkUtil.sendCommand(1010, "360.narrow", "".toByteArray())
            }
        }

        else -> {}
    }
}
}
