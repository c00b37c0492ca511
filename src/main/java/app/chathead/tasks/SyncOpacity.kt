/*
 * Applies the display opacity only when its tier differs from the last applied tier.
 */
package app.chathead.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FABPresenter.syncOpacity() {
    // A non-null cached tier skips the read on the IO dispatcher.
    val tier = speedLimitDisplayOpacity ?: withContext(Dispatchers.IO) {
        getCurrentSpeedLimitDisplayOpacity()
    }

    if (tier != opacityTier) {
        opacityTier = tier
        renewDisplayOpacity()
    }
}
