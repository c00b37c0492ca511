package app.deviceinfo

import app.response.DeviceInfo2

/**
 * The view of DeviceInfoPresenter: told when a load starts without a cached value, when it ends and
 * when it fails.
 */
interface AssistantApi {
  suspend fun onDeviceInfoLoading()
  suspend fun onDeviceInfoLoaded(deviceInfo: DeviceInfo2)
  suspend fun onDeviceInfoError()
}
