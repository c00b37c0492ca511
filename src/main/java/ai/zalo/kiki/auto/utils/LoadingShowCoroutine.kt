/*
 * Shows the loading views after an optional delay. isShowing is set first, so repeat calls return
 * early, and clearing it during the delay cancels the show.
 */
package ai.zalo.kiki.auto.utils

import kotlinx.coroutines.delay
import app.log.AppLog

class LoadingShowCoroutine(
    private val owner: LoadingOwner,
    private val delayMillis: Long
) {
    suspend fun run() {
        if (owner.isShowing) return

        owner.isShowing = true
        if (delayMillis > 0) delay(delayMillis)
        if (!owner.isShowing) return

        AppLog.forest.debug("Test Dialog Show Dialog")
        owner.showViews()
        // Recorded after showing so LoadingHideCoroutine can enforce its 500 ms minimum.
        owner.shownAtMillis = System.currentTimeMillis()
    }
}
