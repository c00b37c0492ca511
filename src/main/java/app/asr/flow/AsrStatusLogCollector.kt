/*
 * Handles each streaming ASR response. It first signals receipt to the observer, then pushes a
 * non-empty successful transcript to the UI on the main dispatcher, and finally copies the
 * response id and text into the current ASR log. The shared text reference always ends up holding
 * the latest transcript, even an empty one.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.streaming.AsrResponseHolder

/**
 * Message handler extracted from `createStatusAndLogFlow`.
 */
class AsrStatusLogCollector(
    private val observer: ASRStateObserver,
    private val exp: KiKiASRExp,
    private val textRef: Ref.ObjectRef<String>
) {

    suspend operator fun invoke(holder: AsrResponseHolder) {
        observer.onReceiveMessage()
        // A failed or empty response still counts as a received message, but it causes no text
        // update.
        if (holder.success && holder.response.transcript.length > 0) {
            withContext(Dispatchers.Main) {
                observer.onASRTextUpdate(holder.response.transcript)
            }
        }

        val vendorName2 = KiKiASRExp.vendorName
        exp.logAsr("[STREAMING][MESSAGE]: final:${holder.response.isFinal}, text: ${holder.response.transcript}")

        // Sync requestId from response
        exp.lastRequestId = holder.response.id

        // Update ASR V2 log with response data
        exp.currentAsrLog()?.asr_id = exp.lastRequestId
        if (holder.response.transcript.isNotEmpty()) {
            exp.currentAsrLog()?.final_text = holder.response.transcript
        }
        exp.currentAsrLog()?.addAsrTextTimestamp(System.currentTimeMillis())

        this.textRef.element = holder.response.transcript
    }

}
