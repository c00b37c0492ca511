/*
 * Adapts a SearchRepository to ConversationStore: the box check turns any non-success result into
 * false, and the device-info lookup is moved onto the IO dispatcher.
 */
package app.deviceinfo

import ai.zalo.kiki.core.data.type.KSuccessResult
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal class DeviceInfoInteractor(private val deviceInfoService: SearchRepository) :
    ConversationStore {

    override suspend fun isAndroidBoxDevice(boxId: String, tags: Set<String>): Boolean {
        val data = deviceInfoService.isAndroidBoxDevice(boxId, tags)
        if (data !is KSuccessResult<*>) return false
        // This assumes a success result carries a Boolean; any other payload fails the cast and
        // throws.
        return data.data as Boolean
    }

    override suspend fun getDeviceInfo(
        deviceId: String,
        deviceType: String,
        tags: Set<String>
    ) = withContext(Dispatchers.IO) {
        return@withContext deviceInfoService.getDeviceInfo(deviceId, deviceType, tags)
    }
}
