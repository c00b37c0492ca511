/*
 * Single hook asking that dismissing the UI not cancel the assistant.
 */
package ai.zalo.kiki.core.app.directive_handler

interface DirectiveUIHandler {
    fun setNotCancelAssistantWhenDismissUI()
}
