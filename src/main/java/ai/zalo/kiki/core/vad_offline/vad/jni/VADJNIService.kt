package ai.zalo.kiki.core.vad_offline.vad.jni

import android.content.Context
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The native end-of-speech detector (VADJNI) behind a session API. */
interface VADJNIService {
    fun init(context: Context, modelDir: String)

    fun newSession()

    fun inputNewData(waveform: ByteArray)

    fun endSession()

    fun isBreakFound(): Boolean

    fun getNumFrameDecoded(): Int

    fun registerBreakFound(): StateFlow<Boolean>

    fun registerLog(): SharedFlow<String>
}
