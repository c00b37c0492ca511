/*
 * View callbacks for recognition progress: recording start, partial and final text, thinking,
 * readiness, start, end and RMS level.
 */
package ai.zalo.kiki.core.app.voice_asr.contract

interface ASRContract {

    interface View {
        fun onAsrStartRecord()

        fun onAsrPartialText(partialText: String)

        fun onAsrThinking()

        fun onAsrRecognizedText(text: String)

        fun onAsrReady()

        fun onAsrStart()

        fun onAsrEnd()

        fun onRmsChanged(rmsDb: Float)
    }
}
