/*
 * Builds an ongoing, low-importance notification and uses it to move the calling Service into the
 * foreground, creating its notification channel first on Android O and later. The top-level
 * extension does all the work. The object below forwards to it and exposes the top-level
 * channelCreated flag, so both forms read and write the same value.
 */
package ai.zalo.kiki.auto.utils

import ai.zalo.kiki.car.R

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

var channelCreated = false

fun Service.showForegroundNotification() {
    val builder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
        setSmallIcon(R.drawable.ic_mic_view_shape)
        setContentTitle("Kiki")
        setOngoing(true)
        setContentText("Kiki is running")
    }

    val notification = builder.build()
    // Channels exist only from Android O, and there the notification's CHANNEL_ID must be
    // registered before startForeground; creating an already existing channel leaves it unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(
            CHANNEL_ID,
            R.string.general_notification_channel_name.getTextRes(),
            NotificationManager.IMPORTANCE_LOW
        )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    // The fixed id means repeated calls update the same notification instead of adding new ones.
    startForeground(NOTIFICATION_ID, notification)
}

private const val NOTIFICATION_ID = 10005
private const val CHANNEL_ID = "KikiGeneral"

/**
 * The object form its callers name: ForegroundNotifier.showForegroundNotification(service) and
 * ForegroundNotifier.channelCreated, over the top-level members above.
 */
object ForegroundNotifier {
    /**
     * Reads and writes the top-level var, so it shares state with the extension file.
     */
    var channelCreated: Boolean
        get() = ai.zalo.kiki.auto.utils.channelCreated
        set(value) {
            ai.zalo.kiki.auto.utils.channelCreated = value
        }

    fun showForegroundNotification(service: Service) = service.showForegroundNotification()
}
