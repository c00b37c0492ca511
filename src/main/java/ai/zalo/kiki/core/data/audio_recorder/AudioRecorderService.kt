package ai.zalo.kiki.core.data.audio_recorder

import android.media.AudioDeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** Microphone capture: one recording session at a time, chunks and status as flows. */
interface AudioRecorderService {
    val sampleRate: Int
    val chanelConfig: Int
    val audioFormat: Int

    fun newSession()
    fun endSession()
    fun recordAudio(): Flow<ByteArray>
    fun registerLog(): SharedFlow<String>
    fun registerMicInfo(): Flow<MicInfo>
    fun registerStatusUpdate(): StateFlow<RecorderStatus>
}

enum class RecorderStatus {
    NOT_INIT, INIT_FAILED, RECORDING, CLOSED
}

/** The mic the recorder is routed to (null when unknown) and the input devices present. */
data class MicInfo(val selectedMic: AudioDeviceInfo?, val availableMic: List<AudioDeviceInfo>)

/** Smallest read buffer the recorder uses: 100 ms of 16 kHz mono PCM16. */
const val RECORDER_STABLE_BUFFER_SIZE = 3200
