/*
 * Turns a recording failure into an error pair whose first value is -1 and emits it downstream,
 * after reporting and logging the exception.
 */
package app.asr.flow

import ai.zalo.kiki.core.app.voice_asr.kiki.KiKiASRExp
import ai.zalo.kiki.core.data.sharedutils.handleException
import app.result.IdErrorResult
import recorder.RecorderException
import kotlinx.coroutines.flow.FlowCollector

/**
 * catch operator extracted from `createAudioRecordFlow`.
 */
class AudioRecordErrorHandler(
    private val exp: KiKiASRExp
) {

    suspend operator fun invoke(collector: FlowCollector<Any>, error: Throwable) {
        handleException(error)
        val vendorName2 = KiKiASRExp.vendorName
        exp.logAsr("Failed to record audio: " + error.message)
        // A zero-data recorder failure keeps its own code and message. Any other error becomes
        // code 112 with a fixed message.
        if (error is RecorderException.RecorderZeroDataException) {
            collector.emit(Pair(-1, IdErrorResult(exp.lastRequestId, error.errorCode, (error as Throwable).message ?: "")))
        } else {
            collector.emit(Pair(-1, IdErrorResult(exp.lastRequestId, 112, "ERROR_KIKI_ASR_NOT_RECORDING")))
        }
    }

}
