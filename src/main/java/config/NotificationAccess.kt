package config

import app.ui.model.Phase

/**
 * Where the notification-listener access that the welcome message and the floating button need
 * stands, as the settings rows read it (OnboardingStatus.notificationAccess()).
 */
sealed class NotificationAccess {
    /** The config does not ask for the access. */
    object NotRequired : NotificationAccess()

    /** The access is asked for; the listener itself may still be granted. */
    sealed class Missing : NotificationAccess()

    /** Onboarding has stored no answer yet (no Phase.Group), so the app may still ask for it. */
    object Requestable : Missing()

    /** Onboarding stored its answer (a Phase.Group); only the system settings can grant it now. */
    object Settled : Missing()

    companion object {
        @JvmStatic
        fun of(required: Boolean?, phase: Phase?): NotificationAccess = when {
            required == false -> NotRequired
            phase is Phase.Group -> Settled
            else -> Requestable
        }
    }
}
