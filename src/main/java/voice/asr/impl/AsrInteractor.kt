/*
 * Adapts an ASR service to the ASR use case that a view drives. listen wraps the caller's observer
 * in AsrViewObserver, so state callbacks reach both the original observer through the delegate and
 * the view; on success it then hands the final text to the view. The remaining methods forward to
 * the service or to its current engine, so their answers follow whichever engine the service has
 * selected at that moment.
 */
package voice.asr.impl

import ai.zalo.kiki.core.app.voice_asr.ASRUseCase
import ai.zalo.kiki.core.app.voice_asr.contract.ASRContract
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.domain.services.ASRService
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import app.asr.ASRStateObserverDelegate
import app.result.TextResult

class AsrInteractor constructor(val asrService: ASRService) :
    ASRUseCase {
    /**
     * Error results are returned unchanged and the view is not told of them; only success triggers
     * onAsrRecognizedText.
     */
    override suspend fun listen(view: ASRContract.View, observer: ASRStateObserver): KResult<String> {
        var result = asrService.startListen(AsrViewObserver(observer, view))
        if (result is KSuccessResult) {
            view.onAsrRecognizedText(result.data)
            result = KSuccessResult(result.data)
        }
        return result
    }

    override fun setLastAsrResult(result: KResult<TextResult>) {
        asrService.setLastAsrResult(result)
    }

    override fun asrType(): String {
        return asrService.engine().type()
    }

    override fun checkSlowNetworkCondition(threshold: Double) {
        // If the current engine has no VAD interface, the check is skipped.
        asrService.engine().getVADInterface()?.checkSlowNetworkCondition(threshold)
    }

    override fun isASRRunning(): Boolean {
        return asrService.engine().isASRRunning()
    }

    /**
     * Most overrides call the delegate first and then the matching view method, so the wrapped
     * observer sees each event before the view does.
     */
    class AsrViewObserver(observer: ASRStateObserver, private val view: ASRContract.View) :
        ASRStateObserverDelegate(observer) {
        override fun onASREnd() {
            super.onASREnd()
            view.onAsrEnd()
        }

        override fun onASRReady() {
            super.onASRReady()
            view.onAsrReady()
        }

        override fun onASRStart() {
            super.onASRStart()
            view.onAsrStart()
        }

        override fun onASRTextUpdate(text: String) {
            super.onASRTextUpdate(text)
            view.onAsrPartialText(text)
        }

        override fun onAsrThinking() {
            super.onAsrThinking()
            view.onAsrThinking()
        }

        override fun onRmsChanged(rmsdB: Float) {
            super.onRmsChanged(rmsdB)
            view.onRmsChanged(rmsdB)
        }

        /**
         * This override does not call super, so only the view is told that recording started.
         */
        override fun onASRStartRecord() {
            view.onAsrStartRecord()
        }
    }

    override fun getLastAsrRequestCode(): Int {
        return asrService.getLastAsrRequestCode()
    }

    override fun getLastAsrRequestId(): String {
        // "-1" stands in when the service has no id, so callers never receive null.
        return asrService.getLastAsrRequestId() ?: "-1"
    }

    override fun getLastAsrRequestText(): String? {
        return asrService.geLastAsrRequestText()
    }
}
