package app.directive4

import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import app.directive.DirectiveAction
import app.directive.DirectiveState

/**
 * Both mappings suspend until the permission handler has an answer.
 */
interface DiagnoseStateMapper {
    suspend fun mapAction(action: DirectiveAction): ExecuteResult

    suspend fun mapState(state: DirectiveState): ExecuteResult
}
