package app.compound.media

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult

/**
 * Runs a compound command as a suspending call.
 */
interface DirectiveExecutor {
    suspend fun execute(compoundCommand: CompoundCommand): ExecuteResult
}
