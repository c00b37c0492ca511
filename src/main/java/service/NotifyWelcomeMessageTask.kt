/*
 * After a two-second delay, plays the welcome message, passing a FocusRequestAction for the same
 * service; run() delegates to invoke().
 */
package service

import ai.zalo.kiki.auto.service.WelcomeMessageService
import kotlinx.coroutines.delay

class NotifyWelcomeMessageTask(private val service: WelcomeMessageService) {

    suspend operator fun invoke() {
        delay(2000L)
        val focusAction = FocusRequestAction(service)
        service.playWelcomeMessage(focusAction)
    }

    suspend fun run() = invoke()
}
