/*
 * Sends user text to the NLP analyzer service and turns its reply into directives. analyzeText
 * refreshes the retry config, fetches device auth, then calls analyzeTextWithTimeout. That method
 * wraps the service call in per-attempt timeouts and calls itself again on failure. After a reply,
 * the session key is stored and the ASR engine may be switched. An error code of -12 makes
 * analyzeText register the device and run the whole request once more.
 */
package app.assistant.nlp

import ai.zalo.kiki.core.app.assistant.logic.NLPUseCase
import ai.zalo.kiki.core.app.assistant.service.NLPAnalyzerService
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.IKikiConfigService
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.view_contract.NLPStateListener
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import ai.zalo.kiki.core.domain.services.ASRConfigService
import app.config.NluRetryConfig
import app.directive.result.NlpIntent
import app.effect.KikiInfoProvider
import auth.DeviceAuthenInfo
import kotlinx.coroutines.withTimeoutOrNull

class NlpUseCaseImpl(
    private val nlpAnalyzerService: NLPAnalyzerService,
    private val asrConfigService: ASRConfigService,
    private val kikiInfoData: KikiInfoProvider,
    private val configInteractor: IKikiConfigService,
    private val asrSwitchLocked: Boolean
): NLPUseCase {
    /**
     * Starts from the default config and is replaced on each analyzeText call; the timeout and
     * retry logic reads it.
     */
    private var kikiNluConfig: NluRetryConfig = NluRetryConfig.defaultConfig.value as NluRetryConfig

    init {
        // Applies the stored ASR type once, at construction.
        asrConfigService.switchAsr(kikiInfoData.getASRType())
    }

    /**
     * Makes one attempt per call and recurses to retry. With timeouts [3, 5] and retries enabled,
     * attempt 0 waits 3000 ms. On error it retries because 2 > 1, and attempt 1 waits 5000 ms.
     * Attempt 1 stops because 2 > 2 is false. So there are at most timeouts.size attempts.
     */
    suspend fun analyzeTextWithTimeout(
        currentTimesRetry: Int,
        text: String,
        deviceInfo: DeviceAuthenInfo,
        sessionKey : String,
        nlpStateListener: NLPStateListener
    ): KResult<NlpIntent> {
        // Double quotes are removed so the text cannot close the JSON string early.
        val request =
            "{\"event\": \"MessageInput\", \"payload\": { \"message\" : \"${text.replace("\"","")}\" }}"

        // A timeout is applied only when the list has an entry for this attempt; otherwise the
        // call waits without limit.
        val apiResult: KResult<NlpIntent> =  if (kikiNluConfig.timeouts.isNotEmpty() && kikiNluConfig.timeouts.size > currentTimesRetry) {
            val timeout = computeTimeoutMillis(currentTimesRetry)
            // On timeout this yields null, which becomes an error result with code 150.
            withTimeoutOrNull(timeout) {
                nlpAnalyzerService.analyzeText(request, deviceInfo, sessionKey)
            }?:KErrorResult(
                Throwable("Time out with $timeout"),
                150)
        } else {
            nlpAnalyzerService.analyzeText(request, deviceInfo, sessionKey)
        }
        /**
         * Check result
         */
        var shouldRetry = (kikiNluConfig.timeouts.size > currentTimesRetry +1 && kikiNluConfig.isEnabled)
        if (apiResult is KSuccessResult<NlpIntent>){
            if (apiResult.data.isError &&
                apiResult.data.errorCode == -12){
                shouldRetry = false
            }
        }
        return if (apiResult is KErrorResult && shouldRetry){
            // Passes the listener the index of the failed attempt and the timeout the next attempt
            // will use.
            nlpStateListener.onRetry(currentTimesRetry, computeTimeoutMillis(currentTimesRetry + 1))
            analyzeTextWithTimeout(
                currentTimesRetry + 1,
                text,
                deviceInfo,
                sessionKey,
                nlpStateListener
            )
        }else {
            apiResult
        }
    }


    override fun addFieldMap(fieldMap: HashMap<String, String>) {
        // Forwards the fields unchanged to the analyzer service.
        this.nlpAnalyzerService.addFieldMaps(fieldMap)
    }

    /***
     * Analyze text
     * <br/>
     * On error code -12 the device is registered again and the request is repeated once.
     */
    override suspend fun analyzeText(
        text: String,
        authUseCase: AuthenticateUseCase,
        micSource: String,
        sessionKey: String,
        nlpStateListener: NLPStateListener
    ): KResult<List<Directive>> {

        synchronized(kikiNluConfig) {
            // Reloads the config on every request, so config changes apply to the next call.
            kikiNluConfig = configInteractor.getKikiNLUConfig()
        }

        this.kikiInfoData.micSource = micSource //update mic source

        // An auth error is returned as is; a success with null data becomes an error.
        val deviceAuthResult = authUseCase.getAuthenInfo()
        val deviceInfo = when(deviceAuthResult) {
            is KErrorResult -> return deviceAuthResult
            else -> (deviceAuthResult as KSuccessResult).data ?: return KErrorResult(Throwable("No device authentication"))
        }
        // Start and end bracket the whole retry chain, not each single attempt.
        nlpStateListener.onStartRequest()
        val result = analyzeTextWithTimeout(
            0,
            text,
            deviceInfo,
            sessionKey,
            nlpStateListener
        )
        nlpStateListener.onEndRequest()
        val value = when (result) {
            is KErrorResult -> {
                return result
            }
            else -> (result as KSuccessResult).data
        }
        // Keeps the server's session key for later requests.
        this.kikiInfoData.sessionKey = value.sessionKey
        // Switches and persists the ASR only when the server names a different one and switching
        // is not locked.
        if (this.kikiInfoData.getASRType() != value.asrName && !asrSwitchLocked){
            this.asrConfigService.switchAsr(value.asrName)
            this.kikiInfoData.keyValueDBService.saveStrValue("last_asr_name_key", value.asrName)
        }


        if (!value.isError){
            return KSuccessResult(value.directives)
        }else{
            // Registers the device again and reruns the request from attempt 0. The second reply
            // is not checked for -12, so this happens at most once per call.
            if (value.errorCode == -12){
                val register_result = authUseCase.registerDevice()
                val newDeviceInfo = when (register_result) {
                    is KErrorResult -> return register_result
                    else -> (register_result as KSuccessResult).data ?: return KErrorResult(Throwable("No device authentication"))
                }
                nlpStateListener.onRetryRequest()
                nlpStateListener.onStartRequest()
                val newRequestResult = analyzeTextWithTimeout(
                    0,
                    text,
                    newDeviceInfo,
                    sessionKey,
                    nlpStateListener
                )
                nlpStateListener.onEndRequest()
                val newValue = when (newRequestResult) {
                    is KErrorResult -> {
                        return newRequestResult
                    }
                    else -> (newRequestResult as KSuccessResult).data
                }
                this.kikiInfoData.sessionKey = newValue.sessionKey
                if (this.kikiInfoData.getASRType() != newValue.asrName && !asrSwitchLocked){
                    this.asrConfigService.switchAsr(newValue.asrName)
                    this.kikiInfoData.keyValueDBService.saveStrValue("last_asr_name_key", newValue.asrName)
                }
                return KSuccessResult(newValue.directives)
            }else {
                // Any other server error becomes an error result carrying the server's message and
                // code.
                return KErrorResult(Exception(value.errorMsg), value.errorCode)
            }
        }
    }



    /**
     * Converts the configured seconds for this attempt to milliseconds. An entry of 2.5 gives
     * 2500. An index past the end of the list falls back to 4 seconds, giving 4000.
     */
    fun computeTimeoutMillis(index: Int): Long {
        val timeout = synchronized(kikiNluConfig.timeouts){
            if (kikiNluConfig.timeouts.size > index){
                kikiNluConfig.timeouts[index].toDouble()
            }else {
                4.0
            }
        }
        return (timeout * 1000).toLong()
    }

    override fun clearAllSession() {
        // Only the session key is cleared; the config and ASR choice stay.
        this.kikiInfoData.sessionKey = ""
    }
}
