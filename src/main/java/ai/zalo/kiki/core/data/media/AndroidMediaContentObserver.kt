/*
 * Receives a media controller whenever the observed content changes.
 */
package ai.zalo.kiki.core.data.media

import android.media.session.MediaController

interface AndroidMediaContentObserver {
    fun changeContent(mediaController: MediaController)
}
