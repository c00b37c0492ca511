/*
 * Two boolean playback checks that MusicUpdateService extends.
 */
package ai.zalo.kiki.core.data.media

interface MusicInfoService {
    fun isZingMp3Playing(): Boolean
    fun isMusicPlaying(): Boolean
}
