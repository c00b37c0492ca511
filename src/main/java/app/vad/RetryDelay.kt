/*
 * Only when the notify delay is below the max wait does it sleep that many milliseconds and then
 * emit a retry event, so 3000 against 5000 waits 3000 ms, while equal values skip both steps.
 */
package app.vad

import app.status.AsrStatusEvent
import kotlinx.coroutines.delay

class RetryDelay(
    private val vad: KikiVadImp
) {

    suspend operator fun invoke() {

        if (vad.config.getDelayBeforeNotifyWaitASec() < vad.config.getMaxWaitAfterVadOffline()) {

            delay(vad.config.getDelayBeforeNotifyWaitASec().toLong())

            vad.emitStatus(AsrStatusEvent.AsrRetryEvent())
        }
    }
}
