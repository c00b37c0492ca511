package session

/**
 * Session-wide flags of the assistant; notCancelAssistant is set while a directive asks that
 * closing the main screen does not cancel the running session.
 */
class AssistantSessionState {
    var notCancelAssistant: Boolean = false
}
