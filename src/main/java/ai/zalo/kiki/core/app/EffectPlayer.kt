/*
 * Holds one shared player per sound effect behind lazy providers, plus playAndWait, which hands an
 * effect Type to PlaySoundContinuation. init stores a weak Context reference. The first read of a
 * provider calls its factory object, which builds the player from that Context, so init must run
 * before that read.
 */
package ai.zalo.kiki.core.app

import android.content.Context
import app.asr.flow.PlaySoundContinuation
import app.effect.RawAudioPlayer.EndPlayer
import app.effect.RawAudioPlayer.OpenCutPlayer
import app.effect.RawAudioPlayer.WaitPlayer
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference

class EffectPlayer {

    companion object {
        /**
         * Weak, so this holder does not keep the Context alive by itself.
         */
        lateinit var contextRef: WeakReference<Context>
        var effectHandler: Job? = null

        fun init(context: Context) {
            contextRef = WeakReference(context)
        }


        /*
               Mỗi player được tạo từ context khi dùng lần đầu.
         */
        val asrEffectPlayerProvider = lazy(ContextEffectFactoryB)
        val openEffectPlayerProvider = lazy(ContextEffectFactoryD)
        val notifyEffectPlayerProvider = lazy(ContextEffectFactoryC)

        /** Plays the effect of this type and returns once it has ended. */
        suspend fun playAndWait(type: Type) = PlaySoundContinuation(type).playSound()
    }

    enum class Type {
        OPEN_ASR, CLOSE_ASR, NOTIFY_WAIT_FOR_ASR
    }

    object ContextEffectFactoryB : () -> EndPlayer {
        override fun invoke(): EndPlayer {
            // This throws if init was never called (lateinit) or the Context has been collected
            // (the !!). The lazy provider then stays unset, so the next read tries again.
            return contextRef.get()!!.let { context -> EndPlayer(context) }
        }
    }

    object ContextEffectFactoryC : () -> WaitPlayer {
        override fun invoke(): WaitPlayer {
            return contextRef.get()!!.let { context -> WaitPlayer(context) }
        }
    }

    object ContextEffectFactoryD : () -> OpenCutPlayer {
        override fun invoke(): OpenCutPlayer {
            return contextRef.get()!!.let { context -> OpenCutPlayer(context) }
        }
    }
}
