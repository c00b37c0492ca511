/*
 * Republishes notification-listener callbacks as NotificationEvent values on a MutableSharedFlow
 * fetched from Koin under the "notification_listener" qualifier. Connecting sends a Batch of the
 * active notifications, disconnecting sends None, and each non-null posted or removed notification
 * sends Posted or Removed. Every emission is launched on Dispatchers.Default through one
 * single-parallelism view, so the callbacks do not wait for collectors.
 */
package service

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.log.AppLog
import app.notification.NotificationEvent
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

abstract class KikiNotificationListener : NotificationListenerService(), CoroutineScope {
    val context = lazy { Dispatchers.Default }
    /**
     * Held lazily so every launch reuses one view; calling limitedParallelism(1) for each launch
     * would create separate views that could run emissions in parallel.
     */
    val scope = lazy { Dispatchers.Default.limitedParallelism(1) }
    /**
     * Resolved on first use, which happens inside an emitting coroutine rather than in onCreate.
     */
    private val eventFlow by lazy {
        getKoin().get<MutableSharedFlow<NotificationEvent>>(
            named("notification_listener")
        )
    }

    override fun onCreate() {
        super.onCreate()
        AppLog.forest.setTag("MapNavigation")
        AppLog.forest.info("Listener created")
    }

    final override fun onListenerConnected() {
        super.onListenerConnected()
        launch(scope.value) {
            eventFlow.emit(
                NotificationEvent.Batch(
                    notifications = kotlin.runCatching {
                        // If this throws, the error is logged; a failure or a null result becomes
                        // an empty list, so a Batch is sent either way.
                        activeNotifications
                    }
                        .onFailure {
                            AppLog.forest.error("get active notifications failed", it)
                        }
                        .getOrNull()
                        .orEmpty()
                        .toList()
                )
            )
        }
    }

    final override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        launch(scope.value) {
            eventFlow.emit(
                NotificationEvent.None
            )
        }
    }

    final override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        if (sbn == null) return
        launch(scope.value) {
            eventFlow.emit(
                NotificationEvent.Posted(sbn)
            )
        }
    }

    final override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        if (sbn == null) return
        launch(scope.value) {
            eventFlow.emit(
                NotificationEvent.Removed(sbn)
            )
        }
    }

    override val coroutineContext: CoroutineContext get() = context.value
}
