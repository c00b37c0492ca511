/*
 * Callbacks for an ASR session's connection, recording, audio level, partial text, retry feedback
 * and end events.
 */
package ai.zalo.kiki.core.domain.services

interface ASRStateObserver {
    fun onASRTextUpdate(text: String)
    fun onASREnd()

    fun onASROpenConnection()
    fun onASRReady()
    fun onASRRetrySeqFeedback(feedback: List<Double>)
    fun onASRStart()
    fun onASRStartRecord()
    fun onASRSendData()
    fun onRmsChanged(rmsDb: Float)
    fun onAsrThinking()
    fun onReceiveMessage()
}
