package ai.zalo.kiki.core.vad_offline.vad.jni

import android.content.Context
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** The offline (native) VAD: feeds PCM to VADJNI and reports when a speech break is found. */
interface VADJNIService {
    fun init(context: Context, modelDir: String)
    fun newSession()
    fun endSession()
    fun inputNewData(waveform: ByteArray)
    fun getNumFrameDecoded(): Int
    fun isBreakFound(): Boolean
    fun registerBreakFound(): StateFlow<Boolean>
    fun registerLog(): SharedFlow<String>
}
