/*
 * Contract for spoken replies: online text-to-speech, bundled offline clips chosen by id, or ready
 * audio data played singly or as a list. Callbacks are registered separately from playback, and
 * stop halts it; the default-argument wrappers at the end forward to the full methods.
 */
package ai.zalo.kiki.core.app.voice_tts.contract

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import app.melvenix.AudioData

interface MelveNixService{
    fun assignTTSCallback(callback: PlayerService.TTSLinkCallback)
    /**
     * removeCallBack takes the same PlayerStateCallback type, so a callback assigned here can
     * later be removed by reference.
     */
    fun assignPlayerCallback(callback: PlayerService.PlayerStateCallback, clearPrevCallback: Boolean)
    fun removeCallBack(callback: PlayerService.PlayerStateCallback)

    /**
     * Like every play method, this suspends and returns a Boolean outcome; skipRequestFocus
     * defaults to false.
     */
    suspend fun playVoice(
        notifyMessage: String,
        logV2: TTSLogV2? = null,
        skipRequestFocus: Boolean = false,
    ) : Boolean

    /**
     * Takes both the text and an offline clip id and name. It adds skipPlayCallback to what
     * playVoice takes, and both skip flags default to false.
     */
    suspend fun playVoiceWithOfflineBackup(
        notifyMessage: String,
        offlineId: Int,
        offlineName: String,
        logV2: TTSLogV2? = null,
        skipRequestFocus: Boolean = false,
        skipPlayCallback: Boolean = false,
    ): Boolean

    /**
     * Only the offline id is required; offlineName defaults to an empty string.
     */
    suspend fun playLocalVoice(
        offlineId: Int,
        offlineName: String = "",
        logV2: TTSLogV2? = null,
        skipRequestFocus: Boolean = false,
        skipPlayCallback: Boolean = false,
    ): Boolean

    /**
     * Unlike the text-based methods, logV2 and skipRequestFocus have no defaults here, so callers
     * must pass both.
     */
    suspend fun playAudioData(
        audioData: AudioData,
        logV2: TTSLogV2?,
        skipRequestFocus: Boolean
    ) : Boolean

    suspend fun playCombineVoice(
        audioDataList: List<AudioData>,
        logV2: TTSLogV2?,
        skipRequestFocus: Boolean
    ) : Boolean

    fun stop()

    /** playVoice with its default arguments, the form the directive handlers call. */
    suspend fun playVoiceWithDefaults(notifyMessage: String, logV2: TTSLogV2? = null): Boolean =
        playVoice(notifyMessage, logV2)

    /** playLocalVoice with its default arguments. */
    suspend fun playLocalVoiceWithDefaults(
        offlineId: Int,
        offlineName: String = "",
        logV2: TTSLogV2? = null,
        requireHead: Boolean = false,
    ): Boolean = playLocalVoice(offlineId, offlineName, logV2, requireHead)

    /** playVoiceWithOfflineBackup with its default arguments. */
    suspend fun playVoiceWithDefaults(notifyMessage: String, offlineId: Int, offlineName: String, logV2: TTSLogV2? = null): Boolean =
        playVoiceWithOfflineBackup(notifyMessage, offlineId, offlineName, logV2)
}
