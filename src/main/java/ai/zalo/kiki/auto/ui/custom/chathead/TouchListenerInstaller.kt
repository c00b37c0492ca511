/*
 * When called with a Throttler, builds a chat-head touch listener from it and the service and
 * attaches it to the speed-limit view.
 */
package ai.zalo.kiki.auto.ui.custom.chathead

import ai.zalo.kiki.auto.utils.Throttler
import animation.SpeedLimitView

class TouchListenerInstaller(
    private val speedLimitView: SpeedLimitView,
    private val service: ChatHeadService,
) : (Throttler) -> Unit {

    override fun invoke(throttler: Throttler) {
        val touchListener: ChatHeadTouchListener =
            ChatHeadTouchListener(
                /* throttler = */ throttler,
                /* service = */ service
            )

        speedLimitView.setTouchEventListener(/* listener = */ touchListener)
    }
}
