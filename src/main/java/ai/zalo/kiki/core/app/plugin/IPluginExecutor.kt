/*
 * Runs a plugin action, returning a result that wraps the assistant's next directive.
 */
package ai.zalo.kiki.core.app.plugin

import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective
import ai.zalo.kiki.core.data.type.KResult

interface IPluginExecutor {
    suspend fun execute(): KResult<out AssistantNextDirective>
}
