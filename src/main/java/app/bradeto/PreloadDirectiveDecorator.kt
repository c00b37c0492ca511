/*
 * Decorates the directive use case: before a directive list runs, each ListProcessor in the array
 * processes the whole list in array order. Execution then continues through
 * DelegatingDirectiveUseCase with the wrapped BradeToDirectiveInteractor.
 */
package app.bradeto

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.type.KResult
import app.directive2.DelegatingDirectiveUseCase
import app.directive4.ListProcessor

class PreloadDirectiveDecorator(
    directiveExecutor: BradeToDirectiveInteractor,
    private val deviceStateDirectiveHandlers: Array<ListProcessor>
) : DelegatingDirectiveUseCase(directiveExecutor) {

    override suspend fun execute(
        directives: List<Directive>,
        listener: PlayerService.PlayerStateCallback,
        assistantNextCallback: (Directive) -> Unit,
        actionLogV2: ActionLogV2
    ): KResult<AssistantNextDirective> {
        // The processors run before delegation and see the same list object; an empty array goes
        // straight to delegation.
        deviceStateDirectiveHandlers.forEach { it.process(directives) }
        return super.execute(directives, listener, assistantNextCallback, actionLogV2)
    }
}
