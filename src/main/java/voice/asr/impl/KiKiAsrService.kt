/*
 * Picks one of two ASR engines, runs a listen on it and keeps the outcome, so that later calls can
 * report the last request's text, code and id. Each instance registers with IPCheck when it is
 * built and records the reported IP type. startListen uses that type to choose the engine and to
 * set the stored-URL flag in StreamingServiceImpl before each listen. lastAsrResult and
 * lastAsrError are shared state: startListen clears both after each listen and fills at most one,
 * and setLastAsrResult can overwrite either from outside.
 */
package voice.asr.impl

import ai.zalo.kiki.core.app.config.logic.DirtyConfig
import ai.zalo.kiki.core.app.logging.system_log.IPCheck
import ai.zalo.kiki.core.app.logging.system_log.IPCheckReceiver
import ai.zalo.kiki.core.app.logging.system_log.IPType
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.voice_asr.contract.ASREngine
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.domain.services.ASRConfigService
import ai.zalo.kiki.core.domain.services.ASRService
import ai.zalo.kiki.core.domain.services.ASRStateObserver
import app.result.IdErrorResult
import app.result.IdTextResult
import app.result.TextResult
import app.speech.google.GoogleASREngine
import app.streaming.StreamingServiceImpl

class KiKiAsrService(
    val googleEngine: ASREngine,
    val kikiEngine: ASREngine,
    val googleAvailable: Boolean,
    val settingUseCase: SettingUseCase,
    val dirtyConfig: DirtyConfig
) : ASRService,
    ASRConfigService,
    IPCheckReceiver {
    init {
        IPCheck.registerIPReceiver(this)
    }

    private var lastAsrResult: TextResult? = null
    private var lastAsrError: IdErrorResult? = null
    private var currentEngine: ASREngine = kikiEngine
    /**
     * Stays IPv4 until IPCheck reports another type through onCurrentIPType.
     */
    private var ipType: IPType = IPType.IPv4

    override fun onCurrentIPType(ipType: IPType) {
        this.ipType = ipType
    }

    /**
     * Any name other than "GOOGLE" selects kikiEngine; startListen picks the engine again on every
     * call, so this choice holds only until the next listen.
     */
    override fun switchAsr(name: String) {
        currentEngine =
            if (name == "GOOGLE" && !googleAvailable)
                googleEngine else kikiEngine
    }

    override fun engine(): ASREngine {
        return currentEngine
    }

    /**
     * google must handle the audio focus
     */
    override fun isCurrentAsrAutoHandleFocus(): Boolean {
        return currentEngine is GoogleASREngine
    }

    override fun asrName(): String {
        // The Google check comes before the IP type, so the kiki engine on IPv6 gives "KIKI-v6",
        // while the Google engine gives "GOOGLE" on either protocol.
        return when {
            currentEngine is GoogleASREngine -> {
                "GOOGLE"
            }
            ipType == IPType.IPv6 -> {
                "KIKI-v6"
            }
            else -> {
                "KIKI-v4"
            }
        }
    }

    override fun onCancel() {
        currentEngine.stopListen()
    }

    /**
     * Only successes and IdErrorResult are stored, and neither branch clears the other field, so
     * an earlier value of the other kind can remain.
     */
    override fun setLastAsrResult(result: KResult<TextResult>) {
        if (result is KSuccessResult) {
            lastAsrResult = result.data
        } else if (result is IdErrorResult) {
            lastAsrError = result
        }
    }

    /**
     * Text comes only from an IdTextResult; error code 117 yields an empty string, and every other
     * case yields null.
     */
    override fun geLastAsrRequestText(): String? {
        if (lastAsrResult is IdTextResult) {
            return (lastAsrResult as IdTextResult).text
        }
        if (lastAsrError?.errorCode == 117) {
            return ""
        }
        return null
    }

    override fun getLastAsrRequestCode(): Int {
        // Returns 0 when no successful result is stored.
        return lastAsrResult?.code ?: 0
    }

    /**
     * get last asr request id
     */
    override fun getLastAsrRequestId(): String? {
        // A stored success wins over a stored error when both are set, which can happen through
        // setLastAsrResult.
        if (lastAsrResult is IdTextResult) {
            return (lastAsrResult as IdTextResult).id
        }
        if (lastAsrError != null) {
            return (lastAsrError as IdErrorResult).id
        }
        return null
    }

    override suspend fun startListen(observer: ASRStateObserver): KResult<String> {
        // On IPv6, Google is used when dirtyConfig.isGoogle is set; otherwise kiki is used with
        // the stored URL. On IPv4, kiki is always used with the stored URL off.
        if (ipType == IPType.IPv6) {
            if (dirtyConfig.isGoogle) {
                currentEngine =
                    googleEngine
            } else {
                currentEngine =
                    kikiEngine
                StreamingServiceImpl.useStoredUrl = true
            }
        } else {
            currentEngine = kikiEngine
            StreamingServiceImpl.useStoredUrl = false
        }
        // A local copy, so listen runs on the engine chosen just above.
        val engine = currentEngine
        val result = engine.listen(observer)
        // Both fields are cleared only after listen returns, so while a listen is running the
        // getters still report the previous request.
        lastAsrResult = null
        lastAsrError = null
        if (result is KSuccessResult) {
            lastAsrResult = result.data
            // The full TextResult is kept for the getters, but the caller receives only its text.
            return KSuccessResult(result.data.text)
        }
        if (result is IdErrorResult) {
            lastAsrError = result
        }
        // Any result that is not a success is cast to KErrorResult and returned unchanged.
        return result as KErrorResult
    }
}
