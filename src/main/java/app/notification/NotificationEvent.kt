package app.notification

import android.service.notification.StatusBarNotification

/**
 * What the notification listener hands on through the "notification_listener" flow: the active
 * notifications when it connects (Batch), one posted or removed notification, or None once it
 * is disconnected.
 */
sealed class NotificationEvent {
    object None : NotificationEvent()

    class Batch(val notifications: List<StatusBarNotification>) : NotificationEvent()

    class Posted(val notification: StatusBarNotification) : NotificationEvent()

    class Removed(val notification: StatusBarNotification) : NotificationEvent()
}
