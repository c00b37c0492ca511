package service

import ai.zalo.kiki.auto.service.WelcomeMessageService

/**
 * Runs just before the greeting is voiced: asks the service to bring the assistant screen up over the
 * current app (CarMainActivity shows the welcome view while the message plays). The service checks the
 * SDK level and the overlay permission itself: without the permission no screen comes up and the
 * greeting plays without one. systemOverlayPermission is not read here.
 */
class WelcomeMessageFocusTask(
    private val service: WelcomeMessageService,
    private val systemOverlayPermission: Boolean
) : () -> Unit {

    override fun invoke() {
        service.startActivateActivityFromOverlay(false)
    }
}
