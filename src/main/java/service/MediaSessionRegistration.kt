package service

import ai.zalo.kiki.auto.service.KikiBootService
import ai.zalo.kiki.auto.utils.NotificationUtils
import ai.zalo.kiki.core.data.media.MusicUpdateService
import android.content.ComponentName
import android.media.session.MediaController
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import androidx.databinding.ObservableArrayList
import kotlinx.coroutines.delay
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

// While the service runs, polls the active media sessions every second: hands the first one and the playing one
// to the music service and mirrors all of them into the observable list. Errors are ignored.
@Suppress("DEPRECATION")
suspend fun MediaSessionRegistration(
    bootService: KikiBootService,
    mediaSessionManager: MediaSessionManager
) {
    val musicUpdateService = bootService.get<MusicUpdateService>()
    val mediaSessionObservableArrayList =
        bootService.get<ObservableArrayList<MediaController>>(named("media_controller_observable"))
    while (KikiBootService.running) {
        runCatching {
            // getActiveSessions needs notification listener access and throws without it. The
            // check skips the query, including the list update.
            if (NotificationUtils.isNotificationListenerEnabled(
                    bootService.packageName,
                    bootService.contentResolver
                )
            ) {
                val listMediaController = mediaSessionManager.getActiveSessions(
                    ComponentName(
                        bootService.applicationContext,
                        KikiBootService::class.java
                    )
                )
                // Only the first controller is handed over. An empty list leaves the previous
                // mediaController in place.
                for (mediaController in listMediaController) {
                    musicUpdateService.setMediaController(mediaController)
                    break
                }
                // null is passed when no session reports STATE_PLAYING.
                musicUpdateService.currentMediaPlaying(
                    listMediaController.find { it1 -> it1.playbackState?.state == PlaybackState.STATE_PLAYING }
                )
                // clear and addAll each notify observers, so they briefly see an empty list before
                // the new sessions.
                mediaSessionObservableArrayList.clear()
                mediaSessionObservableArrayList.addAll(listMediaController)
            }
        }
        // Outside runCatching, so a failed lookup still waits and a cancellation ends the loop.
        delay(1000L)
    }
}
