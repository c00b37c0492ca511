package ai.zalo.kiki.core.app.config

import app.ui.model.AlertType
import app.ui.model.SpeedLimitConfigData

/**
 * Some getters here suspend and others do not, so check each one before calling it outside a
 * coroutine.
 */
interface SLConfigService {
    // Feature Flags
    /**
     * Whether speed limit feature is enabled
     */
    fun isSpeedLimitEnabled(): Boolean
    /**
     * Whether overspeed warning feature is enabled
     */
    fun isOverSpeedEnabled(): Boolean
    /**
     * Whether the new speed limit UI options are enabled
     */
    fun isSpeedLimitNewUIOptionsEnabled(): Boolean
    /**
     * Whether speed limit beta registration is enabled
     */
    fun isSpeedLimitBetaRegistrationEnabled(): Boolean
    /**
     * Whether speed limit feedback (report) feature is enabled
     */
    fun isFeedbackEnabled(): Boolean
    // Nav config
    fun useNativeGpsAfter():Long
    /**
     * This is not a real travel speed
     */
    fun gpsTooFastThreshold(): Long
    /**
     * The implementation fixes the unit of these Long timeouts, and every comparison must use that
     * same unit.
     */
    fun inferredDirectlyTimeout(): Long
    /**
     * Among the nav timeouts, only this one suspends.
     */
    suspend fun keepPreviousTimeout(): Long
    fun missingGPSTimeout(): Long
    fun loadingGpsMaxAllowTimeout(): Long
    fun firstLoadTimeout(): Long
    // Log
    fun intervalSendLog(): Long
    fun maxQueueSize(): Int
    fun maxSizeLog(): Int
    fun maxVisitedNode(): Int
    // Over Speed Warning config
    suspend fun getOverSpeedWarningType(): AlertType
    /**
     * Returns the speed limit setting description content
     */
    suspend fun getSpeedLimitSettingDescriptionContent(): String?
    suspend fun getConsecutiveOverSpeedToWarn(): Int
    suspend fun getCooldownBeforeCheckAgain(): Long
    suspend fun getSpeedLimitOverSpeedOffset(): Int
    suspend fun getMaxOverSpeedWarningCount(): Int
    /**
     * Meters driven after which the overspeed warning count starts again.
     */
    suspend fun getDistanceToResetOverSpeedWarning(): Int
    /**
     * Unlike the other over-speed getters, this one does not suspend.
     */
    fun getSpeedLimitConfigData(): SpeedLimitConfigData

    /**
     * 重复警告间隔
     */
    suspend fun soundAlertInterval(): Int

    /**
     * 重复警告次数
     */
    suspend fun soundAlertFrequency():Int
}
