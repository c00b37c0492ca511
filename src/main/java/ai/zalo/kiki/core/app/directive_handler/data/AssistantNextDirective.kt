/*
 * The four next steps that DirectiveUseCase.execute returns inside a KResult.
 */
package ai.zalo.kiki.core.app.directive_handler.data

enum class AssistantNextDirective {
    IDLE,
    TURN_OFF,
    REVOKE,
    RE_QUERY
}
