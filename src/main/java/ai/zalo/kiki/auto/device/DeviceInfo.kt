package ai.zalo.kiki.auto.device

/**
 * The supported-device-models list with its version and the model used when none matches.
 */
data class DeviceInfo(
    val version: Double,
    val deviceList: List<Device>,
    val backupType: String
)
