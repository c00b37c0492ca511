/*
 * Contract for a cancellable speech-recognition service that exposes its engine, runs a suspending
 * listen that reports to an ASRStateObserver, and stores a last result whose request id, text and
 * code can be read back.
 */
package ai.zalo.kiki.core.domain.services

import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine
import ai.zalo.kiki.core.data.manage.Cancellable
import ai.zalo.kiki.core.data.type.KResult
import app.result.TextResult

interface ASRService : Cancellable {
    fun asrName(): String
    fun engine(): ASREngine

    suspend fun startListen(asrStateObserver: ASRStateObserver): KResult<String>
    fun setLastAsrResult(result: KResult<TextResult>)
    fun getLastAsrRequestId(): String?
    fun geLastAsrRequestText(): String?
    fun getLastAsrRequestCode(): Int
}
