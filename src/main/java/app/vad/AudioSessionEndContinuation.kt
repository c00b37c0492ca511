package app.vad

import ai.zalo.kiki.core.data.type.KResult
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// Nhánh báo cáo kết quả phiên làm việc VAD audio process => kết thúc encode.
internal suspend fun KikiVadImp.onAudioSessionEnd(result: KResult<*>?) {
    log("session result: vad audio process")
    // NonCancellable lets the cleanup run even after cancellation.
    withContext(NonCancellable) {
        runCatching {
            if (KikiVadImp.isInitCompleted == true) jniService.endSession()
        }
        // Kept separate so a JNI failure still ends the encoder.
        runCatching {
            encoder.endSession()
        }
    }
}
