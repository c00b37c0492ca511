package app.model

/**
 * The car model found for this device by LocalDeviceInfoService: [spec] is the device type; [type]
 * is the kind of match (4 from the model table, 12 for the generic car head unit).
 */
data class DeviceInfo(
    val type: Int,
    val spec: String,
    val hasHalfSupport: Boolean,
    val isAndroidBox: Boolean
)
