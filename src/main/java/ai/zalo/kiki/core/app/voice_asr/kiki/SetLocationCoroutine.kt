/*
 * Stores the last known location on the current ASR log, or null if the wrapper has none.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import ai.zalo.kiki.core.data.location.LocationWrapper

internal suspend fun KiKiASRExp.setLocationCoroutine() {
    currentAsrLog()?.let {
        it.location = LocationWrapper.INSTANCE?.lastKnownLocation?.location
    }
}
