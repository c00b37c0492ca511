/*
 * Suspend block that pushes one fixed ASR status event into the VAD status flow when invoked.
 */
package app.vad

import kotlinx.coroutines.CoroutineScope
import app.status.AsrStatusEvent

class EmitVadStatus(private val vad: KikiVadImp, private val status: AsrStatusEvent) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        vad.getStatusFlow().emit(status)
    }
}
