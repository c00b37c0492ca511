/*
 * Recognizer engine contract. listen suspends and returns a TextResult in KResult, and stopListen
 * is a separate non-suspending call. A VAD interface is set together with its listener and read
 * back as nullable.
 */
package ai.zalo.kiki.core.app.voice_asr.contract

import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import ai.zalo.kiki.core.vad_offline.vad.KikiVADInterface
import app.result.TextResult
import vad.VADListener

interface ASREngine {

    fun getVADInterface(): KikiVADInterface?

    fun type(): String

    suspend fun listen(asrStateObserver: ASRStateObserver): KResult<TextResult>

    fun stopListen()

    fun isASRRunning(): Boolean

    /**
     * Takes the VAD interface and its listener together, while getVADInterface returns only the
     * interface.
     */
    fun setVADInterface(vadInterface: KikiVADInterface, listener: VADListener)
}
