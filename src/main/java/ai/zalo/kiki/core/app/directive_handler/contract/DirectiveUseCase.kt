/*
 * Runs a list of directives and decides what the assistant does next. execute processes the
 * directives with a player-state callback, a per-directive skill-name callback and an action log,
 * and returns an AssistantNextDirective inside a KResult. Helper calls read a directive list for
 * its request id, for an MP3 play directive and for precondition checks. Setters plug in an
 * optional extra volume service and an optional UI handler; both accept null.
 */
package ai.zalo.kiki.core.app.directive_handler.contract

import ai.zalo.kiki.core.app.directive_handler.DirectiveUIHandler
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.VolumeService
import ai.zalo.kiki.core.app.directive_handler.data.AssistantNextDirective
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.type.KResult

interface DirectiveUseCase {

    /**
     * Suspends, so it must be called from a coroutine; the returned value selects idle, turn off,
     * revoke or re-query.
     */
    suspend fun execute(
        directives: List<Directive>,
        playerStateContract: PlayerService.PlayerStateCallback,
        skillNameCallback: (Directive) -> Unit,
        logV2: ActionLogV2,
    ): KResult<AssistantNextDirective>

    fun getCurrentRequestId(data: List<Directive>): String

    fun isContainingPlayMp3(data: List<Directive>): Boolean

    fun setExtraVolumeService(promoteContract: VolumeService?)

    fun extractPreConditionDirective(directives: List<Directive>): List<PreConditionDirectiveCheck>

    fun setDirectiveUIHandler(directiveUIHandler: DirectiveUIHandler?)
}
