package ai.zalo.kiki.auto.service

import ai.zalo.kiki.auto.utils.NotificationUtils
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService

/**
 * Keeps the notification listener (KikiBootService) connected: each start asks the system to bind
 * it again while notification access is granted, then the service stops.
 */
class NotificationListenerPersevereService : Service() {

    companion object {
        fun start(context: Context) {
            try {
                context.startService(Intent(context, NotificationListenerPersevereService::class.java))
            } catch (e: Exception) {
                // A background start may be refused; the next launch tries again.
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            NotificationUtils.isNotificationListenerEnabled(packageName, contentResolver)
        ) {
            NotificationListenerService.requestRebind(ComponentName(this, KikiBootService::class.java))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
