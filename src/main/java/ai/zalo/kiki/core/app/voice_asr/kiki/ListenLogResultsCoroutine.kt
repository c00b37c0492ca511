/*
 * Logs every received result on one line, showing its type and whether it is not an IdErrorResult.
 */
package ai.zalo.kiki.core.app.voice_asr.kiki

import app.result.IdErrorResult

fun KiKiASRExp.`ListenLogResultsCoroutine`(`results received`: List<Pair<Int, KiKiAsrResponse>>) {
  logAsr("[AsrResult list] " + `results received`.map { "[type: ${it.first}, is_success: ${it.second !is IdErrorResult}]" }
      .joinToString(separator = " | "))
}
