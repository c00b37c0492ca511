/*
 * Turns changes to the media app handler's observable controller list into a Boolean channel. It
 * sends false on start and true once a change matches. The producer stays suspended in awaitClose
 * until the channel closes, then unregisters the callback.
 */
package app.compound.media

import android.media.session.MediaController
import androidx.databinding.ObservableList
import timber.log.Timber
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Boolean>.mediaEventListener(
    appHandler: MediaAppHandler,
    predicate: ((List<MediaController>) -> Boolean)?
) {
    // Sends true and closes the channel once a controller list change matches the predicate
    val mediaSingleton = object : MediaAppHandler.MediaControllerListener<MediaController>() {
        override fun updateListContent(sender: ObservableList<MediaController>) {
            // A null predicate lets any list change count as a match.
            if (predicate == null || predicate(sender.toList())) {
                Timber.tag("XVV")
                Timber.d("Receive matched media Event")
                channel.trySend(true)
                channel.close()
            }
        }
    }
    Timber.tag("XVV")
    Timber.d("Start listening Media Event")
    // Sending false first tells the collector that listening has begun.
    channel.trySend(false)
    val controllerObservable = appHandler.controllerObserve.get()
    controllerObservable.addOnListChangedCallback(mediaSingleton)

    awaitClose {
        Timber.tag("XVV")
        Timber.d("End listening Media Event")
        // Runs whether the channel closed after a match or the collector cancelled.
        controllerObservable.removeOnListChangedCallback(mediaSingleton)
    }
}
