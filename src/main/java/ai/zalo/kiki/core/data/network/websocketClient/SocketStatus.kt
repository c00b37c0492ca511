package ai.zalo.kiki.core.data.network.websocketClient

import okhttp3.Response

/**
 * Subclasses are plain classes, not objects, so every status is a new instance and compares by
 * identity.
 */
sealed class SocketStatus(val name: String) {
    /* Khởi tạo một phiên */
    class Init : SocketStatus("socket_init")

    class Connecting : SocketStatus("socket_connecting")

    /* Kết nối thành công */
    class Connected : SocketStatus("socket_connected")

    /* Kết nối không thể, đang tự tạo kết nối khác */
    class Retry(val cause: Throwable) : SocketStatus("socket_retry")

    /* Lỗi không xác định */
    class Failed(
        val cause: Throwable,
        val response: Response?,
        val failedWhileInit: Boolean
    ) : SocketStatus("socket_failed")

    /* Khi đóng kết nối */
    class Closed(val code: Int, val reason: String) : SocketStatus("socket_closed")

    class SessionEnd : SocketStatus("session_end")
}
