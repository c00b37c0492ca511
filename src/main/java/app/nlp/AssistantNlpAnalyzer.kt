/*
 * Sends a user's text to the remote analyze endpoint and turns the reply into an NLP intent. Extra
 * request fields collected through addFieldMaps ride along with the next analyzeText call only,
 * after a speaker id and device properties are added. Any failure comes back as an error result
 * rather than being thrown.
 */
package app.nlp

import ai.zalo.kiki.core.app.KikiInfoDataProvider
import ai.zalo.kiki.core.app.assistant.service.DevicePropertyProvider
import ai.zalo.kiki.core.app.assistant.service.KikiAPI
import ai.zalo.kiki.core.app.assistant.service.NLPAnalyzerService
import ai.zalo.kiki.core.app.dao.mapToNLPIntent
import ai.zalo.kiki.core.app.dao.directive_classifiers.DirectiveClassifier
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.directive.result.NlpIntent
import app.effect.OfflineCommands
import auth.DeviceAuthenInfo
import authheader.toHeader

class AssistantNlpAnalyzer(
    private val serviceProvider: ServiceProvider,
    private val kikiInfoDataProvider: KikiInfoDataProvider,
    private val directiveClassifier: DirectiveClassifier,
    private val devicePropertyProvider: DevicePropertyProvider
) : NLPAnalyzerService {
    /**
     * Extra form fields for the next request; replaced wholesale by addFieldMaps and reset to an
     * empty map after every analyzeText call.
     */
    private var fieldMaps = HashMap<String, String>()

    override fun addFieldMaps(fieldMap: HashMap<String, String>) {
        // Stores the caller's map object itself, not a copy, so the speaker_id and device entries
        // written during analyzeText also appear in the caller's map.
        fieldMaps = fieldMap
    }

    override suspend fun analyzeText(
        text: String,
        deviceAuthenInfo: DeviceAuthenInfo,
        requestId: String
    ): KResult<NlpIntent> {
        return try {
            // Overwrites any caller-supplied speaker_id with the current TTS speaker.
            fieldMaps["speaker_id"] = kikiInfoDataProvider.getTTSSpeakerId()
            // Lets the device property provider work on the same map before it is sent.
            devicePropertyProvider.decoRequestFieldMap(fieldMaps)
            // The request also carries the device auth header, token, session and location
            // details.
            val response = serviceProvider.getService(KikiAPI::class.java, FactoryType.KIKI)
                .analyzeText(
                    deviceAuthenInfo.authenInfo.toHeader(),
                    deviceAuthenInfo.deviceToken,
                    text,
                    kikiInfoDataProvider.getASRType(),
                    kikiInfoDataProvider.getNLPType(),
                    kikiInfoDataProvider.getMicSource(),
                    kikiInfoDataProvider.getLocationInfo().lat,
                    kikiInfoDataProvider.getLocationInfo().lon,
                    kikiInfoDataProvider.getSessionKey(),
                    "session.chat",
                    requestId,
                    OfflineCommands.lastCommand,
                    kikiInfoDataProvider.getZesTechProductCode(),
                    fieldMaps
                )
            // The directive classifier is used to map the raw response to an intent.
            val data = response.mapToNLPIntent(directiveClassifier)
            KSuccessResult(data)
        } catch (ex: Throwable) {
            // Every failure, including ones from mapping, is wrapped with code 150 instead of
            // propagating.
            KErrorResult(ex, 150)
        } finally {
            // Runs on success and failure alike, so field maps never leak into a later request.
            fieldMaps = HashMap()
        }
    }

}
