/*
 * analyzeText suspends and returns a KResult holding a list of Directive for the text. It takes
 * the authentication use case, mic source, a request id and a state listener. addFieldMap adds
 * request fields.
 */
package ai.zalo.kiki.core.app.assistant.logic

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.view_contract.NLPStateListener
import ai.zalo.kiki.core.data.type.KResult

interface NLPUseCase {
    fun addFieldMap(requestFieldMaps: HashMap<String, String>)

    fun clearAllSession()

    suspend fun analyzeText(
        text: String,
        authenticateUseCase: AuthenticateUseCase,
        micSource: String,
        textRequestId: String,
        nlpStateListener: NLPStateListener
    ): KResult<List<Directive>>
}
