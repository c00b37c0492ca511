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
        if (holder.success && holder.message.text.length > 0) {
            // Only the text update is switched to the main dispatcher. The message callback and
            // the logging stay on the caller's context.
            withContext(Dispatchers.Main) {
                observer.onASRTextUpdate(holder.message.text)
            }
        }

        val vendorName2 = KiKiASRExp.vendorName
        exp.log("[STREAMING][MESSAGE]: final:${holder.message.isFinal}, text: ${holder.message.text}")

        // Sync requestId from response
        exp.lastRequestId = holder.message.id

        // Update ASR V2 log with response data
        exp.currentAsrLog?.asr_id = exp.lastRequestId
        // Empty text leaves final_text unchanged, so a trailing empty message does not erase the
        // last recognised text.
        if (holder.message.text.isNotEmpty()) {
            exp.currentAsrLog?.final_text = holder.message.text
        }
        exp.currentAsrLog?.addAsrTextTimestamp(System.currentTimeMillis())

        // textRef takes the text even when it is empty, unlike final_text above.
        this.textRef.element = holder.message.text
    }

}
