package ai.zalo.kiki.core.app.jalvevik.data

/**
 * Interface đánh dấu trạng thái dẫn đường hiện tại.
 */
sealed interface NavState {
    /** Chưa có phiên dẫn đường nào đang chạy */
    object Idle : NavState
    /** Đang trong phiên dẫn đường */
    object Active : NavState
}
