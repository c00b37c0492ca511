package service

import ai.zalo.kiki.auto.service.WelcomeMessageService

class FocusRequestAction(private val service: WelcomeMessageService) : () -> Unit {

    override fun invoke() {
        // Acts only when the config reports focus is not needed, then records focus state false.
        if (!service.config().isFocusNeeded()) {
            service.audioFocusController.value.requestFocus()
            service.updateFocusState(false)
        }
    }
}
