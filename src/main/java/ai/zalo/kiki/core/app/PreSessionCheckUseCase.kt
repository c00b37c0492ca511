package ai.zalo.kiki.core.app

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2

/**
 * Checked before a new session starts: shouldRejectSession decides, and the reject count records
 * rejected sessions until resetRejectCount sets it back to 0.
 */
interface PreSessionCheckUseCase {

    /*
       Có nên đóng session này không
       có thì true
       nếu không thì false
     */
    fun shouldRejectSession(): Boolean

    /*
        Khởi tạo session mới sẽ gọi các chỗ đã cần preCheck và hook vào đây
     */
    fun preCheckForNextSession(errorCode: Int, vararg extras: Any)

    /*
        Lấy số lần session bị từ chối.
     */
    fun getRejectCount(): Int

    /*
        Đánh dấu session bị từ chối.
     */
    fun markRejectSession(actionLogger: ActionLogV2, extras: Map<String, Any>)

    /*
        Tăng số lần session bị từ chối.
     */
    fun increaseRejectCount()

    /*
        Đưa số lần session bị từ chối về 0.
     */
    fun resetRejectCount()
}
