/*
 * analyzeText suspends and turns event text, a DeviceAuthenInfo and a request id into a KResult of
 * NlpIntent. addFieldMaps supplies extra request fields.
 */
package ai.zalo.kiki.core.app.assistant.service

import ai.zalo.kiki.core.data.type.KResult
import auth.DeviceAuthenInfo
import app.directive.result.NlpIntent

interface NLPAnalyzerService {
    fun addFieldMaps(requestFieldMaps: HashMap<String, String>)

    suspend fun analyzeText(
        eventText: String,
        deviceAuthenInfo: DeviceAuthenInfo,
        textRequestId: String,
    ): KResult<NlpIntent>

}
