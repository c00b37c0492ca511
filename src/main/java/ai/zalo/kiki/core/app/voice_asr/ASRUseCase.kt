/*
 * Speech recognition use case. listen suspends while reporting to an ASRContract.View and an
 * ASRStateObserver, then returns recognized text as KResult<String>. The other calls expose the
 * running state and the last request's id, text and code.
 */
package ai.zalo.kiki.core.app.voice_asr

import ai.zalo.kiki.core.app.voice_asr.contract.ASRContract
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import app.result.TextResult

interface ASRUseCase {
    suspend fun listen(
        asrViewObserver: ASRContract.View,
        stateObserver: ASRStateObserver
    ): KResult<String>

    fun isASRRunning(): Boolean

    fun getLastAsrRequestId(): String

    fun getLastAsrRequestText(): String?

    fun getLastAsrRequestCode(): Int

    fun checkSlowNetworkCondition(timeDuration: Double)

    fun asrType(): String

    /**
     * Takes KResult<TextResult>, the type ASREngine.listen returns, whereas listen here yields a
     * plain string.
     */
    fun setLastAsrResult(asrResult: KResult<TextResult>)
}
