/*
 * Runs a network diagnosis over a streaming speech-recognition socket by replaying a bundled WAV
 * recording and reporting the first outcome. performRequest merges a filtered stream of response
 * errors with a stream of connected socket statuses. On the first connected status, the recording
 * is read, chunked and pushed into the service, then an "EOS" marker is sent. A session is opened
 * when the merged flow starts and ended when it completes, and the first emitted result becomes
 * the DiagnoseResult.
 */
package app.diagnose.impl

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DiagnoseLog
import ai.zalo.kiki.core.app.voice_asr.kiki.kiki_streaming.KikiStreamingService
import ai.zalo.kiki.core.data.sharedutils.onFirst
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import app.diagnose.DiagnoseResult
import app.result.IdTextResult
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import timber.log.Timber

class DiagnoseInjectableNetworkWS(
    private val context: Context,
    private val streamingService: KikiStreamingService,
    private val retryQueue: Array<Long>
) : DiagnoseNetworkBase(
    10000L, 500L
) {
    override suspend fun performRequest(): DiagnoseResult {
        // 1. Collect ASR-ERROR => Emit KResult.Error
        // 2. ASR-STATUS Handler => If connected => Start Audio Record and Emit to ASR
        val asrError = streamingService.registerStreamingResponse()
            .buffer()
            .mapResult().filterResponseError().debounce(1000)
            .catch {
                // Upstream exceptions become an error result, so first() below receives a value
                // instead of throwing.
                emit(KErrorResult(it))
            }
    
        val asrStatus = streamingService.registerSocketStatus().filterConnectedStatus()
            .onFirst {
                // Connected
                openDiagnoseAudioRecord().collect {
                    // Each audio chunk is forwarded to the socket in file order.
                    streamingService.inputNewData(it)
                }
            }.mapStatusSocketToResult()
    
        val result = merge(
            asrError,
            asrStatus,
        ).onStart {
            // The session starts before either source emits anything.
            streamingService.newSession(retryQueue)
        }.onCompletion {
            // This also runs when take(1) cancels the sources after the first item, so the session
            // is closed on both success and error.
            streamingService.endSession()
        }.take(1)
            .first()

        return when (result) {
            is KSuccessResult<*> -> {
                // A success value that is not an IdTextResult throws ClassCastException here.
                val data = result.data as IdTextResult
                Timber.d("Diagnose Success: " + data.text + ", " + data.id)
                DiagnoseResult("", data.code, true)
            }
            is KErrorResult -> {
                Timber.d("Diagnose Error: " + result.throwable.message + ", " + result.errorCode)
                DiagnoseResult(result.throwable.toString(), result.errorCode, false)
            }
            else -> {
                Timber.d("Diagnose Error: <Unknown>")
                DiagnoseResult("", -998, false)
            }
        }
    }

    private fun openDiagnoseAudioRecord() = flow {
        val fileInputStream = context.resources.openRawResource(R.raw.diagnose_audio_test)
        fileInputStream.use { stream ->
            // Skip the 44-byte WAV header
            stream.skip(44)
            // The whole sample body after the header is loaded into memory at once.
            val fileBytes = stream.readBytes()
    
            fileBytes.chunkBytes().forEach {
                emit(it.toByteArray())
            }
            
            // Sent only after every chunk, marking the end of the audio.
            emit("EOS".toByteArray())
        }
    }
    
    override val queryUrl: String
        get() = streamingService.getUrl()
    
    override fun setDiagnoseLog(log: DiagnoseLog) {
    }
}
