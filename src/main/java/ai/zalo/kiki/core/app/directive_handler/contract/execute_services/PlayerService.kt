/*
 * Cancellable audio player: callers register PlayerStateCallback instances, play AudioData in a
 * suspending call that returns a KResult, and stop playback. Calls to play must come from a
 * coroutine.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.TTSLogV2
import ai.zalo.kiki.core.data.manage.Cancellable
import ai.zalo.kiki.core.data.type.KResult
import app.melvenix.AudioData

interface PlayerService: Cancellable {

    /**
     * onPlayerStart carries the AudioData, while onPlayerRealStart, onPlayerBuffering and
     * onPlayerRealEnd take no arguments; errors arrive as a code and a message.
     */
    interface PlayerStateCallback {

        fun onError(code: Int, message: String)

        fun onPlayerEnd()

        fun onPlayerStart(audioData: AudioData)

        fun onPlayerRealStart()

        fun onPlayerBuffering()

        fun onPlayerRealEnd()

    }

    /**
     * Reports the stages of fetching a TTS link; onGetLinkTtsDone carries a TTS log and a success
     * flag.
     */
    interface TTSLinkCallback {

        fun onStartGetLinkTTS()

        fun onGetLinkTtsDone(log: TTSLogV2, success: Boolean)

        fun onGetLinkTtsSuccess()
    }

    fun assignPlayerCallback(callback: PlayerStateCallback, removeOldCallback: Boolean)

    fun removeCallback(callback: PlayerStateCallback)

    suspend fun play(audioData: AudioData, skipPlayCallback: Boolean): KResult<Any>

    fun stop()

}
