/*
 * Expands or collapses the chat head's speed-limit display, and does nothing when the service has
 * no chat-head view.
 */
package ai.zalo.kiki.auto.ui.custom.chathead

class ShowHideSpeedLimitCoroutine(
    private val service: ChatHeadService,
    private val expanded: Boolean,
    private val animated: Boolean,
) {

    fun run() {
        service.chatHeadView?.setSpeedLimitExpanded(expanded, animated)
    }
}
