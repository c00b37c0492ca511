package ai.zalo.kiki.auto.helper

import android.content.Context
import speech.SpeechSdkUtil

/**
 * Sets up the head unit's speech SDK helper once per process, with the application context, so
 * the car features that talk to the unit's voice service find it ready.
 */
object SpeechDeviceUtils {
    @JvmStatic
    fun initSpeech(context: Context) {
        synchronized(SpeechSdkUtil::class.java) {
            if (SpeechSdkUtil.instance == null) {
                SpeechSdkUtil.instance = SpeechSdkUtil(context.applicationContext)
            }
        }
    }
}
