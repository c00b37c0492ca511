package app.overspeed

import ai.zalo.kiki.auto.utils.KeepLastValueHolder
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService
import android.location.Location
import android.util.Log
import app.floatingbutton2.FloatingButtonMode.Presentation
import app.ui.model.AlertType
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import speedlimit.SpeedLimitPresenter
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * OverSpeed handler for SpeedLimit
 *
 * Logic:
 * - Overspeed when the current speed is above the speed limit plus the configured offset
 * - Reset after accumulated distance moved > configured distance, or after the speed limit changes
 */

internal class OverSpeedHandlerImpl(
    callback: SpeedLimitPresenter,
    internal val sessionId: String
): KoinComponent, CoroutineScope, OverSpeedHandler {

    // Listener interface for overspeed state changes
    interface OverSpeedListener {
        fun onOverSpeedStateChanged(source: Int, isOverSpeed: Boolean, isHasWarningSign: Boolean)
    }

    companion object {
        // Sources passed to checkImmediateSpeed and the listener
        private const val FromLocation = 0
        private const val FromSpeedLimit = 1
        private const val FromWarningSign = 2
    }

    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default
    }
    private val locationDispatcher = Dispatchers.Default.limitedParallelism(1)
    private val ttsService: MelveNixService by inject()
    internal val configService: SLConfigService by inject()

    private val cooldownBeforeCheckAgain = KeepLastValueHolder(this.coroutineContext) {
        configService.getCooldownBeforeCheckAgain()
    }
    private val offsetToWarn = KeepLastValueHolder(this.coroutineContext) {
        configService.getSpeedLimitOverSpeedOffset()
    }
    internal val consecutiveOverSpeedToWarn = KeepLastValueHolder(this.coroutineContext) {
        configService.getConsecutiveOverSpeedToWarn()
    }
    private val warningType = KeepLastValueHolder(this.coroutineContext) {
        configService.getOverSpeedWarningType()
    }
    private val maxWarningPerPeriod = KeepLastValueHolder(this.coroutineContext) {
        configService.getMaxOverSpeedWarningCount()
    }
    private val distanceToResetWarning = KeepLastValueHolder(this.coroutineContext) {
        configService.getDistanceToResetOverSpeedWarning()
    }
    internal var overSpeedCount = 0
    internal var consecutiveCount = 0   // Consecutive
    internal val overSpeedActive = AtomicBoolean(false)
    internal val warningActive = AtomicBoolean(false)

    internal val checkJobActive = AtomicBoolean(false)
    internal var currentSpeed: Int? = null  // Status variables
    internal var speedLimit: Int? = null
    internal var lastLocation: Location? = null
    internal val listener: OverSpeedListener = callback
    internal var started = false // Lifecycle
    private val speedDeltaAccumulator = AtomicInteger(0)
    internal var checkJob: Job? = null
    internal suspend fun playWarningSound() {
        // Check selected warning type from config
        val warningTypeValue = warningType.getOrCompute()

        val resourceId = when (warningTypeValue) {
            AlertType.Voice.instance -> R.raw.offline_over_speed_voice
            AlertType.Chime.instance -> R.raw.over_speed_limit_sound_5_times
            else -> R.raw.silence
        }
        ttsService.playLocalVoice(resourceId)
    }

    /**
     * Speed limit received for the current road
     */
    override suspend fun onSpeedLimitChanged(speedLimit: Int?) {
        // Counters reset only when the limit actually differs. Repeating the same limit still
        // re-checks below.
        if(this.speedLimit != speedLimit) {
            checkJob?.cancel()  // Cancel the pending check when the speed limit changes
            checkJobActive.set(false)

            overSpeedCount = 0
            consecutiveCount = 0
            speedDeltaAccumulator.set(0)
        }
        this.speedLimit = speedLimit
        checkImmediateSpeed(FromSpeedLimit)
    }

    override fun onSpeedLimitUnavailable() {
        speedLimit = null
        // This callback is not suspending, so the check runs in a new coroutine.
        launch {
            checkImmediateSpeed(FromSpeedLimit)
        }
    }

    override fun reset() {
        // Also stops any sound still playing, including uninterruptible chimes.
        onStop()
        ttsService.stop()
    }

    // Drop cached config values after a setting changed
    override fun onOptionSelected(which: Presentation) {
        when(which) {
            is Presentation.Simple -> {
                this.offsetToWarn.cachedValue = null
            }
            is Presentation.Detailed -> {
                this.warningType.cachedValue = null
            }
        }
    }

    /**
     * Check if current speed violates regulations based on the current speed limit
     * @param source: the source of the caller function
     */
    internal suspend fun checkImmediateSpeed(source: Int) {
        // Before onStart or after onStop no state changes, but location updates still store the
        // speed and add distance.
        if (!started) return
        val speed = currentSpeed
        val limit = speedLimit
        // Over speed only when both speed and limit are known and the speed is strictly above
        // limit plus offset. With limit 60 and offset 5, 66 km/h warns and 65 does not.
        val isOverSpeed = speed != null && limit != null && speed > (offsetToWarn.getOrCompute() + limit)

        // Get warning type from config
        val warningTypeVal = warningType.getOrCompute()

        // getAndSet returns the previous state, so this block runs only on a transition and the
        // listener hears each change once.
        if (overSpeedActive.getAndSet(isOverSpeed) != isOverSpeed) {
            if (!isOverSpeed) {
                // Reset when exiting overspeed state
                warningActive.set(false)
                if (warningTypeVal == AlertType.Chime.instance) {
                    // Chime audio needs to be interrupted even though uninterruptible
                    ttsService.stop()
                }
                else {
                    resetWarningState()
                }
                checkJob?.cancel()
                checkJobActive.set(false)
            }
            listener.onOverSpeedStateChanged(source, isOverSpeed, warningActive.get())
            launch {
                Log.d("OverSpeedHandler", "overSpeed=$isOverSpeed type=$warningTypeVal")
            }
        }
        // Check if vehicle has moved farther than the configured distance
        if (speedDeltaAccumulator.get() > distanceToResetWarning.getOrCompute()) {
            overSpeedCount = 0
            speedDeltaAccumulator.set(0)
        }
        if (overSpeedActive.get()) {
            // Count overspeed checks triggered by location updates
            if (source == FromLocation) {
                // Speed-limit events bring no new speed sample, so only location updates count.
                consecutiveCount++
            }

            // DISPLAY type (Tầm nhìn): chỉ bật warning sign, không phát âm thanh
            if (warningTypeVal == AlertType.Display.instance) {
                // compareAndSet raises the sign once per overspeed episode, not on every check.
                if (warningActive.compareAndSet(false, true)) {
                    listener.onOverSpeedStateChanged(FromWarningSign, overSpeedActive.get(), true)
                }
            } else {
                // Non-Display types launch playback on every check while over speed, not only on
                // the transition.
                launch(CoroutineExceptionHandler { _, _ -> checkJobActive.set(false) }) {
                    playSoundAlert(this)
                }
            }
        } else {
            // Leaving overspeed clears both counters and the travelled distance.
            overSpeedCount = 0
            consecutiveCount = 0
            speedDeltaAccumulator.set(0) // Reset delta when vehicle is not overspeeding
        }
    }

    internal fun resetWarningState() {
        // Notifies only if a sign was actually shown.
        if (warningActive.compareAndSet(true, false)) {
            listener.onOverSpeedStateChanged(FromWarningSign, overSpeedActive.get(), false)
        }
    }

    override fun onLocationChanged(location: Location) {
        var deltaDistanceMeters = 0
        val previousLocation = lastLocation
        // The first fix after construction has no previous point and adds zero meters.
        if (previousLocation != null) {
            deltaDistanceMeters += previousLocation.distanceTo(location).toInt()
        }
        speedDeltaAccumulator.addAndGet(deltaDistanceMeters)
        lastLocation = location

        // Re-check overspeed with the speed of this location
        val speed = (location.speed * 3.6f).toInt() // m/s -> km/h
        // The speed is stored inside the coroutine so the stored value and the check that reads it
        // run together, one at a time and in arrival order, on the Default dispatcher.
        launch(locationDispatcher) {
            currentSpeed = speed
            checkImmediateSpeed(FromLocation)
        }
    }

    override fun onStop() {
        started = false
        resetWarningState()
        checkJob?.cancel()
        checkJobActive.set(false)
        consecutiveCount = 0
    }

    override fun onStart() {
        started = true
    }
}
