/*
 * Supplies voice-activity-detection settings to the VADListener it extends, reading each value
 * first from the "vad_offline" map of remote config and then from local key-value storage. Every
 * getter reads the map afresh through getVadOfflineConfigMap and parses the entry from its string
 * form. A missing or unparseable entry falls back to a stored key with a built-in default. If the
 * stored value fails to parse, the exception is caught and reported through handleException and
 * handleLogging, and the getter returns that same default. Version, model-config and running-log
 * settings have no stored fallback.
 */
package remoteconfig

import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.sharedutils.handleException
import ai.zalo.kiki.core.data.sharedutils.handleLogging
import vad.VADListener

class VadConfig(
    private val configUseCase: ConfigUseCase,
    private val configService: KeyValueDBService
) : VADListener() {

    private val cachedAllowVadOffline: Boolean? = null

    override fun isAllowVadOffline(): Boolean {
        return cachedAllowVadOffline ?: kotlin.run {
            try {
                // toBooleanStrictOrNull accepts only exactly "true" or "false", so a map value
                // like "TRUE" or "1" falls through to the stored vad_offline_enable flag, which
                // defaults to true.
                return@run getVadOfflineConfigMap()["allow_vad_offline"]?.toString()?.toBooleanStrictOrNull()
                    ?: configService.getBoolOfKey("vad_offline_enable", true)
            } catch (e: Exception) {
                handleException(e)
                handleLogging("[VAD] config error: allowVadOffline: ${e.message}")
                true
            }
        }
    }

    override fun getDelayBeforeNotifyWaitASec(): Int {
        try {
            // Example: a map entry of 2500 gives 2500, but a Double 2500.0 prints as "2500.0",
            // fails toIntOrNull and falls to the stored string; a stored "abc" throws on toInt and
            // ends in the catch with 3000.
            return getVadOfflineConfigMap()["delay_before_notify_wait_a_sec"]?.toString()?.toIntOrNull()
                ?: configService.getStrOfKey("vad_delay_before_notify_wait_a_sec", "3000").toInt()
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: delayBeforeNotifyWaitASec: ${e.message}")
            return 3000
        }
    }

    override fun getAacEncodeBitRate(): Int {
        try {
            return getVadOfflineConfigMap()["aac_bitrate"]?.toString()?.toIntOrNull()
                ?: configService.getStrOfKey("vad_aac_encode_bitrate", "48000").toInt()
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: getAacEncodeBitRate: ${e.message}")
            return 48000
        }
    }

    override fun getConfigVersion(): String {
        try {
            // A missing entry yields an empty string rather than a stored value, and surrounding
            // whitespace is trimmed.
            return getVadOfflineConfigMap()["version"]?.toString()?.trim() ?: ""
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: getConfigVersion: ${e.message}")
            return ""
        }
    }

    override fun getVadOnDeviceModelConfig(): String {
        try {
            return getVadOfflineConfigMap()["vad_on_device_model_config"]?.toString()?.trim() ?: ""
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: getVADOnDeviceModelConfig: ${e.message}")
            return ""
        }
    }

    override fun getVadOnDeviceModelConfigVersion(): String {
        try {
            return getVadOfflineConfigMap()["vad_on_device_model_config_version"]?.toString()?.trim() ?: ""
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: getVADOnDeviceModelConfigVersion: ${e.message}")
            return ""
        }
    }

    override fun getMaxWaitAfterVadOffline(): Int {
        try {
            return getVadOfflineConfigMap()["max_wait_after_vad_offline"]?.toString()?.toIntOrNull()
                ?: configService.getStrOfKey("vad_max_wait_after_break_found", "12000").toInt()
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: maxWaitAfterVadOffline: ${e.message}")
            return 12000
        }
    }

    override fun getNetworkHealthThreshold(): Double {
        try {
            return getVadOfflineConfigMap()["network_health_threshold_for_vad"]?.toString()?.toDoubleOrNull()
                ?: configService.getStrOfKey("vad_network_health_threshold", "2.0").toDouble()
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: networkHealthThreshold: ${e.message}")
            return 2.0
        }
    }

    override fun isPushRunningLog(): Boolean {
        try {
            // Only the remote map can turn running-log pushes on; a missing or non-strict value
            // means false.
            return getVadOfflineConfigMap()["push_running_log"]?.toString()?.toBooleanStrictOrNull() ?: false
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: pushRunningLog: ${e.message}")
            return false
        }
    }

    override fun getResponseGapTimeThreshold(): Int {
        try {
            return getVadOfflineConfigMap()["response_gap_time_threshold_for_vad"]?.toString()?.toIntOrNull()
                ?: configService.getStrOfKey("vad_gap_time_threshold_for_activation", "3000").toInt()
        } catch (e: Exception) {
            handleException(e)
            handleLogging("[VAD] config error: responseGapTimeThreshold: ${e.message}")
            return 3000
        }
    }

    /**
     * Any exception from getMap becomes an empty map, which sends each getter to its fallback;
     * nothing is cached, so every getter call queries ConfigUseCase again.
     */
    fun getVadOfflineConfigMap(): Map<String, Any> {
        return try {
            configUseCase.getMap("vad_offline")
        } catch (e: Exception) {
            emptyMap()
        }
    }

}
