/*
 * Answers the speed-limit feature's configuration questions from three sources: feature flags and
 * nested maps from ConfigUseCase, user choices and stored values from SettingUseCase, and plain
 * string keys from RemoteConfigProvider. Map-based values go through findOverSpeedValue or inline
 * casts that turn missing or mistyped entries into defaults. String keys are parsed into numbers,
 * some with a fallback when parsing fails. A few answers are constants rather than reads. The
 * class keeps no state of its own, so each call asks its source again.
 */
package app.autolog.config

import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.config.logic.getBoolCached
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import app.ui.model.AlertType
import app.ui.model.SpeedLimitConfigData
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import remoteconfig.RemoteConfigProvider

class SpeedLimitConfigServiceImpl(
    private val configUseCase: ConfigUseCase,
    private val settingUseCase: SettingUseCase,
    private val configStrings: RemoteConfigProvider
) : SLConfigService {

    override fun isSpeedLimitEnabled(): Boolean = configUseCase.getBoolCached("enable_max_speed")

    override fun isSpeedLimitBetaRegistrationEnabled(): Boolean = true

    override fun isSpeedLimitNewUIOptionsEnabled(): Boolean = true

    /**
     * Builds the dialog and banner texts from four nested maps under speed_limit. A missing outer
     * map, a missing nested map or a non-string field each becomes an empty string, so no text is
     * ever null. The registration banner's second text comes from the action key, not content.
     */
    override fun getSpeedLimitConfigData(): SpeedLimitConfigData {
            val map = configUseCase.optMap("speed_limit", true)
            val regTitleMap = map?.get("beta_registration_dialog") as? Map<*, *>
            val regTitle = regTitleMap?.get("title") as? String ?: ""
            val regContent = regTitleMap?.get("content") as? String ?: ""

            val alertTitleMap = map?.get("beta_feature_dialog") as? Map<*, *>
            val alertTitle = alertTitleMap?.get("title") as? String ?: ""
            val alertContent = alertTitleMap?.get("content") as? String ?: ""

            val bannerTitleMap = map?.get("beta_registration_warning") as? Map<*, *>
            val bannerTitle = bannerTitleMap?.get("title") as? String ?: ""
            val bannerContent = bannerTitleMap?.get("action") as? String ?: ""

            val bannerTitleCancelMap = map?.get("beta_feature_warning") as? Map<*, *>
            val bannerTitleCancel = bannerTitleCancelMap?.get("title") as? String ?: ""
            val bannerContentCancel = false

            // Arguments are positional, so their order must follow the SpeedLimitConfigData
            // constructor.
            return SpeedLimitConfigData(
                regTitle,
                regContent,
                alertTitle,
                alertContent,
                bannerTitle,
                bannerContent,
                bannerTitleCancel,
                bannerContentCancel
            )
        }

    /**
     * Returns null when the map or its content string is missing, unlike the empty strings used
     * above.
     */
    override suspend fun getSpeedLimitSettingDescriptionContent(): String? {
        val map = configUseCase.optMap("speed_limit_setting_description", true)
        return map?.get("content") as? String
    }

    override suspend fun getOverSpeedWarningType(): AlertType {
        return settingUseCase.getSpeedLimitOverSpeedType()
    }

    override suspend fun getSpeedLimitOverSpeedOffset(): Int {
        return settingUseCase.getSpeedLimitOverSpeedOffset()
    }

    /**
     * The default applies when the overspeed map lacks the key or holds a value of the wrong type.
     * Whether the default is Long or Int also fixes the numeric type returned.
     */
    override suspend fun getCooldownBeforeCheckAgain(): Long {
        return findOverSpeedValue("cooldown_before_check_again", true, 5000L)
    }

    override suspend fun getConsecutiveOverSpeedToWarn(): Int {
        return findOverSpeedValue("consecutive_over_speed_to_warn", true, 2)
    }

    /**
     * Only this overspeed read passes cached = false, and it defaults to disabled.
     */
    override fun isOverSpeedEnabled(): Boolean = findOverSpeedValue("enabled", false, false)

    override suspend fun getMaxOverSpeedWarningCount(): Int {
        return findOverSpeedValue("max_over_speed_warning_count", true, 2)
    }

    override suspend fun getDistanceToResetOverSpeedWarning(): Int {
        return findOverSpeedValue("distance_to_reset_over_speed_warning", true, 1000)
    }

    override suspend fun soundAlertInterval(): Int {
        return findOverSpeedValue("sound_alert_interval", true, 5000)
    }

    override suspend fun soundAlertFrequency(): Int {
        return findOverSpeedValue("sound_alert_frequency", true, 2)
    }

    override suspend fun keepPreviousTimeout(): Long {
        // The stored value is read as a string and parsed, and an unparseable string gives 30000.
        return (settingUseCase.getValueOfKey("keep_previous_speed_timeout", "30000", true) as String).toLongOrNull() ?: 30000L
    }

    override fun maxQueueSize(): Int {
        return 30
    }

    override fun intervalSendLog(): Long {
        // The default is one minute, 60000 ms, and the string is parsed with toLong.
        return configStrings.getStrOfKey("interval_send_log", 1.minutes.inWholeMilliseconds.toString()).toLong()
    }

    override fun maxSizeLog(): Int {
        return configStrings.getStrOfKey("max_size_send_log", "100").toInt()
    }

    override fun isFeedbackEnabled(): Boolean {
            // False when the map is absent or enabled is not a Boolean.
            val map = configUseCase.optMap("speed_limit_feedback", true)
            return map?.get("enabled") as? Boolean ?: false
        }

    override fun useNativeGpsAfter(): Long {
        // The default is 15000 ms.
        return configStrings.getStrOfKey("use_native_gps_after", 15.seconds.inWholeMilliseconds.toString()).toLong()
    }

    override fun missingGPSTimeout(): Long {
        // These getters parse with toLongOrNull, so a non-numeric remote string gives the same
        // default as a missing key.
        return configStrings.getStrOfKey("missing_gps_timeout", "30000").toLongOrNull() ?: 30000L
    }

    override fun firstLoadTimeout(): Long {
        return configStrings.getStrOfKey("MAX_FIRST_LOAD_TIMEOUT", "10000").toLongOrNull() ?: 10000L
    }

    override fun inferredDirectlyTimeout(): Long {
        return configStrings.getStrOfKey("inferred_directly_timeout", "10000").toLongOrNull() ?: 10000L
    }

    override fun gpsTooFastThreshold(): Long {
        return configStrings.getStrOfKey("gps_too_fast_filter", "2000").toLongOrNull() ?: 2000L
    }

    override fun loadingGpsMaxAllowTimeout(): Long {
        return configStrings.getStrOfKey("loading_gps_max_allow_timeout", "0").toLongOrNull() ?: 0L
    }

    override fun maxVisitedNode(): Int {
        return configStrings.getStrOfKey("max_visited_nodes", "200000").toInt()
    }

    /** Reads [key] from the overspeed-warning config map, falling back to [default] when absent. */
    fun <T> findOverSpeedValue(key: String, cached: Boolean, default: T): T {
        // The map is fetched on every call, and cached is passed straight through to optMap.
        val map = configUseCase.optMap("speed_limit_overspeed_warning", cached)
        return try {
            val value = map?.get(key)
            // Numbers are converted to the default's type: a remote 5000.7 becomes 5000 for a Long
            // or Int default. Any other value whose class is not the default's boxed class, such
            // as null or "abc" for an Int default, yields the default. A matching value, such as
            // true for a Boolean default, is returned as is.
            when {
                value is Number && default is Long -> value.toLong() as T
                value is Number && default is Int -> value.toInt() as T
                // javaObjectType maps a primitive class such as Int to its boxed class, so
                // isInstance works on the boxed map value.
                default != null && !default!!::class.javaObjectType.isInstance(value) -> default
                else -> (value as? T) ?: default
            }
        } catch (e: Throwable) {
            // Any exception while reading or converting also yields the default.
            default
        }
    }
}
