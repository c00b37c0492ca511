package app.compound.media

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.DirectionLog
import ai.zalo.kiki.core.data.sharedutils.safeResume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref.LongRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun MapAppHandler.preloadMapJob(
    mapTarget: GotechDirection,
    actionData: DirectionLog,
    startTime: LongRef
) {
    logError("preload: launch start")
    startTimes[mapTarget] = System.currentTimeMillis()
    // Races a timeout against queryGoogleParser. After clientGeocoding.timeout ms the result is
    // false unless the parser has already resumed with its own result.
    val parserSuccess = suspendCoroutine { continuation ->
        launch {
            delay(mapTarget.clientGeocoding!!.timeout)
            logError("queryGoogleParser: timeout")
            continuation.safeResume(false)
        }
        launch(block = QueryGoogleParserContinuation(continuation, this@preloadMapJob, mapTarget.clientGeocoding!!, mapTarget, null) as suspend CoroutineScope.() -> Unit) // Không wait kết quả ở đây
    }
    // Measured from the caller's startTime, not from the time stored in startTimes.
    actionData.parserLatency = System.currentTimeMillis() - startTime.element
    logError("preload: parserSuccess = $parserSuccess")
    if (parserSuccess) {
        // Tìm kiếm local -> Google Parser thành công -> kết quả hashvalue = 1
        actionData.apply {
            destinationLat = mapTarget.destination.lat
            destinationLong = mapTarget.destination.lon
            parserStatus = 0
        }
        // hashCache is 1 when either lookup resolved the destination and -1 when both failed.
        mapTarget.counter = 1
        // Kiểm tra coroutine đã bị hủy hay chưa
        if (checkCanceled(actionData)) return
    } else {
        // Không tìm thấy trong cache - gọi lên server
        actionData.parserStatus = 1
        // Kiểm tra coroutine đã bị hủy hay chưa
        if (checkCanceled(actionData)) return
        logError("Start query server")
        // Reset so that backupLatency covers only the server query. The caller sees the new value
        // through the LongRef.
        startTime.element = System.currentTimeMillis()
        val serverSuccess = queryServer(mapTarget.serverGeocoding!!, mapTarget)
        actionData.backupLatency = System.currentTimeMillis() - startTime.element
        logError("preload: serverSuccess = $serverSuccess")
        if (serverSuccess) {
            // Không tìm kiếm local - kết quả hashvalue = 0, sau query thì nó = 1
            actionData.apply {
                destinationLat = mapTarget.destination.lat
                destinationLong = mapTarget.destination.lon
                backupStatus = 0
            }
            mapTarget.counter = 1
        } else {
            // Lỗi khi query lên server. Ví dụ mất mạng - hashvalue = -1
            actionData.backupStatus = 1
            mapTarget.counter = -1
        }
        // Kiểm tra coroutine đã bị hủy hay chưa
        if (checkCanceled(actionData)) return
    }
}
