/*
 * Hides the loading views no earlier than 500 ms after they were shown, using flags on the shared
 * LoadingOwner. The flag is checked again after the wait, so clearing isHideRequested meanwhile
 * cancels the hide.
 */
package ai.zalo.kiki.auto.utils

import kotlinx.coroutines.delay
import app.log.AppLog

class LoadingHideCoroutine(
    private val owner: LoadingOwner,
    private val onDone: Runnable?
) {
    suspend fun run() {
        // A second hide request while one is pending is ignored.
        if (owner.isHideRequested) return

        owner.isHideRequested = true

        // keep the loading view visible for at least 500 ms
        val elapsed = System.currentTimeMillis() - owner.shownAtMillis
        // Shown 200 ms ago waits 300 ms; shown 700 ms ago gives -200 and no wait.
        val remaining = (500 - elapsed)
        if (remaining > 0) delay(remaining)

        if (!owner.isHideRequested) return

        AppLog.forest.debug("Test Dialog Dismiss Dialog")
        owner.isShowing = false
        owner.hideViews()

        onDone?.run()
    }
}
