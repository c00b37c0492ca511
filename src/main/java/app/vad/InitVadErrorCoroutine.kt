/*
 * Reports a failed VAD initialization: logs the error message, empty when null, to analytics and
 * the local log, emits an INIT error status, then emits false.
 */
package app.vad

import ai.zalo.kiki.core.data.firebase.logFirebaseEvent
import ai.zalo.kiki.core.vad_offline.vad.VADError
import app.status.AsrStatusEvent
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun initVadErrorCoroutine(
    vad: KikiVadImp,
    collector: FlowCollector<Boolean>, error: Throwable
) {
    logFirebaseEvent("vad_init_error", "err" to (error.message ?: ""))
    vad.log("VAD init error: ${error.message}")
    vad.emitStatus(
        AsrStatusEvent.Error(VADError.INIT, error)
    )
    collector.emit(false)
}
