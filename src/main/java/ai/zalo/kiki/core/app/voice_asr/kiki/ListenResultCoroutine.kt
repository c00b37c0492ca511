/*
 * Records the outcome of one final result: a success fills the current ASR log with its id, type,
 * text and code, and either way a "result" event is logged.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import app.result.IdTextResult
import ai.zalo.kiki.core.data.type.KSuccessResult

fun KiKiASRExp.`ListenResultCoroutine`(resultPair: Pair<Int, KiKiAsrResponse>) {
  val finalTextType = resultPair.first
  @Suppress("UNCHECKED_CAST")
  val successResult = resultPair.second as? KSuccessResult<IdTextResult>
  val eventTag = "result"
  val eventParams = if (successResult != null) {
    // When currentAsrLog() returns null, these assignments are skipped and only the log lines and
    // event are written.
    currentAsrLog()?.asr_id = successResult.data.id
    currentAsrLog()?.final_text_type = finalTextType
    currentAsrLog()?.final_text = successResult.data.text
    currentAsrLog()?.error_code = successResult.data.code
    logAsr("AsrSuccess | final_text=${finalTextType}, text: ${successResult.data.text}")
    // For example, a successful result of type 2 logs the event "result" with final_text_type=2
    // and is_success=true.
    arrayOf("final_text_type" to finalTextType, "is_success" to true)
  } else {
    logAsr("AsrError | final_text=${finalTextType}")
    arrayOf("final_text_type" to finalTextType, "is_success" to false)
  }
  KiKiASRExp.logAsrEvent(eventTag, *eventParams)
}
