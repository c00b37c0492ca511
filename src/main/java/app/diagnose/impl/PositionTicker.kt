package app.diagnose.impl

import java.util.Timer
import java.util.TimerTask

/**
 * The once-a-second tick of a diagnose playback: each run counts one more second and hands the
 * position in milliseconds, at most the clip's duration when that is known, to onPosition. The timer that runs it is
 * kept here so the player's stop callbacks can cancel it.
 */
class PositionTicker(private val durationMs: Long, private val onPosition: (Long) -> Unit) : TimerTask() {
    var elapsedSeconds = 0
    lateinit var timer: Timer

    override fun run() {
        elapsedSeconds += 1
        val position = elapsedSeconds * 1000L
        onPosition(if (durationMs > 0) minOf(position, durationMs) else position)
    }
}
