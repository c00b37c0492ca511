package app.deviceinfo

import ai.zalo.kiki.core.data.type.KResult
import app.model.DeviceInfo

/**
 * isAndroidBoxDevice yields a plain Boolean here, unlike the KResult in SearchRepository.
 */
interface ConversationStore {
  suspend fun isAndroidBoxDevice(model: String, packageNames: Set<String>): Boolean
  suspend fun getDeviceInfo(model: String, currentLauncher: String, packageNames: Set<String>): KResult<DeviceInfo>
}
