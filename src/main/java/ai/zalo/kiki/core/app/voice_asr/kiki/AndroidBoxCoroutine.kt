/*
 * Stamps the current ASR log, if one exists, with the Android-box device flag.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.data.sharedutils.isAndroidBox

internal suspend fun KiKiASRExp.androidBoxCoroutine() {
    currentAsrLog()?.let {
        it.set_android_box(appContext.isAndroidBox())
    }
}
