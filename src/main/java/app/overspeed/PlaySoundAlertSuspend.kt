package app.overspeed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job

/**
 * Play sound alert repeatedly while the overspeed condition holds.
 * Waits for the configured interval between repetitions.
 * Compares consecutiveCount against the threshold for warning.
 *
 * overSpeedCount is incremented here before each play.
 */
internal suspend fun OverSpeedHandlerImpl.playSoundAlert(scope: CoroutineScope) {
    if (consecutiveCount < consecutiveOverSpeedToWarn.getOrCompute())  return


    // getAndSet admits one caller at a time; every exit below must reset checkJobActive to false.
    if (checkJobActive.getAndSet(true)) {
        return
    }
    checkJob = scope.coroutineContext.job

    // Caps the plays at soundAlertFrequency; overSpeedCount is never reset here.
    if (overSpeedCount >= soundAlertFrequency()) {
        checkJobActive.set(false)
        return
    }
    if (!overSpeedActive.get() || !started) {
        checkJobActive.set(false)
        return
    }

    while (consecutiveCount >= consecutiveOverSpeedToWarn.getOrCompute() ) {

        overSpeedCount++

        if (warningActive.compareAndSet(false, true)) {
            listener.onOverSpeedStateChanged(2,overSpeedActive.get(), true)
        }

       
        // Action log 32: each alert, with the fix, the limit and the alert type.
        logOverSpeed(configService.getOverSpeedWarningType())

        playWarningSound()

        resetWarningState()

        delay(soundAlertInterval())

        // Re-checked after the delay, so a cleared condition ends the loop without another play.
        if (overSpeedCount >= soundAlertFrequency()) {
            checkJobActive.set(false)
            return
        }
        if (!overSpeedActive.get() || !started) {
            checkJobActive.set(false)
            return
        }
    }
    checkJobActive.set(false)
}
