package app.chathead.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FABPresenter.syncSizePixel() {
    val basePixel = baseSize
    val tier = speedLimitDisplaySize ?: withContext(Dispatchers.IO) {
        loadSpeedLimitSize()
    }
    // Tier value acts as a percent of base: base 120 at 50 gives 60 pixels.
    val pixel = (basePixel * tier.value) / 100

    if (pixel != lastSizePixel) {
        lastSizePixel = pixel
        view.setSize(pixel)
    }
}
