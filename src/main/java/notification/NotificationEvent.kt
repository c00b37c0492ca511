package notification

import android.service.notification.StatusBarNotification

/**
 * What the notification listener reports on the "notification_listener" flow: the notifications
 * active when it connects, each one posted or removed, and its disconnection.
 */
sealed class NotificationEvent {
    object Disconnected : NotificationEvent()

    class Active(val activeNotifications: List<StatusBarNotification>) : NotificationEvent()

    class Posted(val notification: StatusBarNotification) : NotificationEvent()

    class Removed(val notification: StatusBarNotification) : NotificationEvent()
}
