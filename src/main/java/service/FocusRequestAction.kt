package service

import ai.zalo.kiki.auto.service.WelcomeMessageService

class FocusRequestAction(private val service: WelcomeMessageService) : () -> Unit {

    override fun invoke() {
        // Takes the audio focus for the greeting unless the assistant is running; playWelcomeMessage
        // gives it back on the same condition.
        if (!service.serviceBinder().isAssistantRunning()) {
            service.audioFocusController.requestFocus()
        }
    }
}
