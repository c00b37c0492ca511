package app.response

/**
 * The device info DeviceInfoPresenter hands on: device type, install source ("store" or
 * "preload") and the two flags of the car-model table.
 */
data class DeviceInfo2(
    val deviceType: String,
    val installedSrc: String,
    val hasHalfSupport: Boolean,
    val isAndroidBox: Boolean
)
