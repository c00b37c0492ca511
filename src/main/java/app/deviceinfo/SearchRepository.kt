package app.deviceinfo

import ai.zalo.kiki.core.data.type.KResult
import app.model.DeviceInfo

/**
 * Both calls fetch the car-model table. Results arrive wrapped in KResult.
 */
interface SearchRepository {
  suspend fun getDeviceInfo(aidl: String, currentLauncher: String, packageNames: Set<String>): KResult<DeviceInfo>
  suspend fun isAndroidBoxDevice(aidl: String, packageNames: Set<String>): KResult<Boolean>
}
