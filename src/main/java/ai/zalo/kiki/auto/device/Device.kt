package ai.zalo.kiki.auto.device

/**
 * One supported head-unit model from the supported-device-models response.
 */
data class Device(
    val name: String,
    @get:JvmName("getDeviceType") val type: String,
    val fullSupport: Boolean
)
