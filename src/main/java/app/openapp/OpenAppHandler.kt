package app.openapp

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.melvenix.AudioData
import kotlin.coroutines.Continuation

class OpenAppHandler : KoinComponent, CoroutineScope {


    /**
     * Resumes the continuation with SUCCESS_CALL when invoked.
     */
    class ResumeOnSuccessA(
        val continuation: Continuation<ExecuteResult>,
    ) : () -> Unit {
        override fun invoke() {
            safeResume(continuation, ExecuteResult.SUCCESS_CALL)
        }
    }

    class ResumeOnSuccessB(
        val continuation: Continuation<ExecuteResult>,
    ) : () -> Unit {
        override fun invoke() {
            safeResume(continuation, ExecuteResult.SUCCESS_CALL)
        }
    }

    class ResumeOnSuccessC(
        val continuation: Continuation<ExecuteResult>,
    ) : () -> Unit {
        override fun invoke() {
            safeResume(continuation, ExecuteResult.SUCCESS_CALL)
        }
    }

    object LinkedHashMapFactory : () -> LinkedHashMap<Any, Any> {
        override fun invoke(): LinkedHashMap<Any, Any> = linkedMapOf()
    }

    object LinkedHashMapFactoryAlt : () -> LinkedHashMap<Any, Any> {
        override fun invoke(): LinkedHashMap<Any, Any> = linkedMapOf()
    }

    inner class SpeakMsg(
        val callback: PlayerService.PlayerStateCallback,
        val message: String,
    ) {
        /**
         * The callback is assigned before playback so it receives this message's events.
         */
        suspend fun execute() {
            val action = get<ActionLogV2>().newTTSLog(0)
            melveNixService.assignPlayerCallback(callback, true)
            melveNixService.playVoiceWithDefaults(message, action)
        }
    }

    /**
     * Forwards player events to playerStateCallback. Only end and error finish the activity and
     * resume the waiting continuation.
     */
    inner class PlayerCallbackDelegate(
        val context: Context,
        val continuation: Continuation<ExecuteResult>,
    ) : PlayerService.PlayerStateCallback {

        /**
         * Buffering is not forwarded to playerStateCallback.
         */
        override fun onPlayerBuffering() {
        }

        override fun onPlayerStart(audioData: AudioData) {
            playerStateCallback?.onPlayerStart(audioData)
        }

        override fun onPlayerRealStart() {
            playerStateCallback?.onPlayerRealStart()
        }

        /**
         * A playback error still resumes with SUCCESS_CALL, so the caller proceeds the same as
         * after a normal end.
         */
        override fun onError(errorCode: Int, errorMsg: String) {
            // The activity is finished before the callback is forwarded and the caller is resumed.
            if (context is CarMainActivity) {
                context.finishIfNeeded()
            }
            playerStateCallback?.onError(errorCode, errorMsg)
            safeResume(continuation, ExecuteResult.SUCCESS_CALL)
        }

        /**
         * Resumes on the end event, not on onPlayerRealEnd, which only forwards.
         */
        override fun onPlayerEnd() {
            if (context is CarMainActivity) {
                context.finishIfNeeded()
            }
            playerStateCallback?.onPlayerEnd()
            safeResume(continuation, ExecuteResult.SUCCESS_CALL)
        }

        override fun onPlayerRealEnd() {
            playerStateCallback?.onPlayerRealEnd()
        }
    }
}
