package app.vad

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

// Nhánh báo cáo kết quả phiên làm việc khi flow audio xử lý hoàn thành => kết thúc encode.
internal suspend fun KikiVadImp.onAudioProcessCompletion(cause: Throwable?) {
    log("vad audio processing completed: ${cause?.message}")
    // Cleanup must run even when completion was caused by cancellation.
    withContext(NonCancellable) {
        runCatching {
            if (KikiVadImp.isInitCompleted == true) jniService.endSession()
        }
        // Runs even if the JNI end threw.
        runCatching {
            encoder.endSession()
        }
    }
}
