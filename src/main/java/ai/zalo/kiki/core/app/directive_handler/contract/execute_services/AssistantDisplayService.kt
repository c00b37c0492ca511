/*
 * Takes a control signal, such as a frame or a progress update, and returns a Flow of control
 * results.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.directive_handler.data.ControlResult
import ai.zalo.kiki.core.app.directive_handler.data.ControlSignal
import kotlinx.coroutines.flow.Flow

interface AssistantDisplayService {

    suspend fun invoke(what: ControlSignal): Flow<ControlResult>
}
