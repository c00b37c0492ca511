/*
 * Announces each retry attempt by emitting a fresh start event.
 */
package app.vad

import app.status.AsrStatusEvent

class RetryStep(
    private val vad: KikiVadImp
) {

    suspend operator fun invoke() {

        vad.emitStatus(AsrStatusEvent.AsrStartEvent())
    }
}
