package service

import ai.zalo.kiki.auto.service.WelcomeMessageService

/**
 * Runs just before the greeting is voiced: brings the assistant screen up over the current app
 * (CarMainActivity shows the welcome view while the message plays), when overlays are allowed.
 */
class WelcomeMessageFocusTask(
    private val service: WelcomeMessageService,
    private val systemOverlayPermission: Boolean
) : () -> Unit {

    override fun invoke() {
        if (systemOverlayPermission) {
            service.startActivateActivityFromOverlay(false)
        }
    }
}
