/*
 * Resizes the view to a percentage of its base size, only when the pixel value changes.
 */
package app.chathead.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FABPresenter.syncSizePixel() {
    val basePixel = view.baseSize
    val tier = speedLimitDisplaySize ?: withContext(Dispatchers.IO) {
        getCurrentSpeedWarningDisplaySize()
    }
    // The tier value is a percentage: for example, base 120 with tier value 75 gives 120 * 75 /
    // 100 = 90.
    val pixel = (basePixel * tier.value) / 100

    if (pixel != sizeValue) {
        sizeValue = pixel
        view.setSize(pixel)
    }
}
