/*
 * Declares the settings operations that callers use without touching the network or storage. It
 * covers syncing and updating settings by key or as a JSON batch, private mode, default apps for
 * each app category, and feature toggles. It also covers the speed limit options, floating button,
 * user consent and the TorviVik compound command options. Most members are suspend functions. A
 * few getters and setters are plain functions and can be called outside a coroutine.
 */
package ai.zalo.kiki.core.app.setting.logic

import app.settings.AppInfo
import app.settings.SettingNotification
import app.ui.model.AlertType
import app.ui.model.FaqCommonData
import app.ui.model.FaqContactSupportData
import app.ui.model.Phase
import app.ui.model.ScoreTier
import app.ui.model.SpeedTier
import json.JsonObject

interface SettingUseCase {
    fun syncSetting()
    /**
     * The two overloads write either one key with a nullable value or a whole JsonObject. Both
     * report success as a Boolean.
     */
    suspend fun updateSetting(key: String, value: Any?): Boolean
    suspend fun updateSetting(data: JsonObject): Boolean
    suspend fun setPrivateModeStatus(isPrivateMode: Boolean): Boolean
    suspend fun getPrivateModeStatus(): Boolean
    suspend fun isEnableSetting(): Boolean
    fun clearSetting()
    /**
     * The return type is non-null Any even though defaultValue may be null, so an implementation
     * must always produce a non-null value.
     */
    suspend fun getValueOfKey(key: String, defaultValue: Any?, isCachePreferred: Boolean): Any

    /**
     * Each category has a list getter here and a matching getDefault/setDefault pair below. The
     * setters take one AppInfo and return a success flag.
     */
    suspend fun getMapAppInfo(): List<AppInfo>

    suspend fun getRadioAppInfo(): List<AppInfo>

    suspend fun getYoutubeAppInfos(): List<AppInfo>

    suspend fun getTVAppInfo(): List<AppInfo>

    suspend fun getHelpFAQCommonData(): FaqCommonData

    suspend fun getHelpFAQContactSupportData(): FaqContactSupportData

    suspend fun getDefaultRadio(): AppInfo

    suspend fun setDefaultRadio(defaultRadio: AppInfo): Boolean

    suspend fun getDefaultMap(): AppInfo

    suspend fun setDefaultMap(defaultMap: AppInfo): Boolean

    suspend fun getDefaultYoutube(): AppInfo

    suspend fun setDefaultYoutube(defaultYoutube: AppInfo): Boolean

    suspend fun getDefaultTV(): AppInfo

    suspend fun setDefaultTV(defaultTv: AppInfo): Boolean

    // setting
    suspend fun isEnableShortcut(): Boolean

    suspend fun setEnableShortcut(enable: Boolean): Boolean

    /**
     * Welcome message, TTS voice, warning video and accent accessors do not suspend. Callers on
     * the main thread can use them directly.
     */
    fun isEnableWelcomeMsg(): Boolean

    fun setEnableWelcomeMsg(enable: Boolean)

    suspend fun enableChooseMicMenu(): Boolean

    fun updateMicDevice(enable: Boolean)

    suspend fun isUsingMicDevice(): Boolean

    fun updateTTSVoice(enable: Boolean)

    fun isUsingVoiceSouth(): Boolean

    fun isEnableWarningVideo(): Boolean

    fun setEnableWarningVideo(enable: Boolean)

    fun getAccent(): String

    fun setAccent(accent: String)

    // Onboarding Notification Access
    fun getOnboardingNotificationAccessState(): Phase
    /**
     * The onboarding phase is read synchronously, but writing it suspends. A caller that reads
     * right after launching a write may still see the old phase.
     */
    suspend fun setOnboardingNotificationAccessState(status: Phase)

    suspend fun isShowOnOpenMap(): Boolean

    suspend fun setShowOnOpenMap(isEnabled: Boolean): Boolean

    // Speed limit notification setting
    suspend fun enableSpeedLimit(): SettingNotification?

    // Whether the speed limit paid program is available
    suspend fun isSpeedLimitPaidProgramAvailable(): Boolean

    // Whether the speed limit paid program is registered
    suspend fun isSpeedLimitPaidProgramRegistered(): Boolean

    // Speed limit registration base URL
    suspend fun getSpeedLimitRegistrationBaseUrl(): String?

    // Speed limit overspeed type
    suspend fun getSpeedLimitOverSpeedType(): AlertType

    /**
     * The overspeed setters return a Boolean success flag, unlike the hidden, size and opacity
     * setters below, which return Unit.
     */
    suspend fun setSpeedLimitOverSpeedType(value: AlertType): Boolean

    // Speed limit overspeed offset
    suspend fun getSpeedLimitOverSpeedOffset(): Int

    suspend fun setSpeedLimitOverSpeedOffset(value: Int): Boolean

    // Speed limit hidden flag
    fun isSpeedLimitHidden(): Boolean

    /**
     * Returns nothing, so callers cannot tell whether the hidden flag was stored.
     */
    suspend fun setIsSpeedLimitHidden(value: Boolean)

    // Speed limit warning on start up
    fun isSpeedLimitShowOnStartUp(): Boolean

    // Speed limit display size
    suspend fun getSpeedLimitDisplaySize(): SpeedTier
    /**
     * Size and opacity use the SpeedTier and ScoreTier types rather than raw numbers, so only
     * values of those types can be stored.
     */
    suspend fun setSpeedLimitDisplaySize(size: SpeedTier)
    
    // Speed limit display opacity
    suspend fun getSpeedLimitDisplayOpacity(): ScoreTier
    suspend fun setSpeedLimitDisplayOpacity(opacity: ScoreTier)
    
    // Support floating button
    suspend fun isFloatingButtonEnabled(): Boolean
    suspend fun setIsFloatingButtonEnabled(enable: Boolean): Boolean

    // User consent
    suspend fun isUserConsentAgreed(): Boolean
    /**
     * Takes no argument, so consent can only be recorded as agreed through this call. The Boolean
     * reports whether the submission succeeded.
     */
    suspend fun submitUserConsentAgreed(): Boolean

    /**
     * Visibility is queried separately from the enabled state. A setting can be hidden while its
     * stored value remains.
     */
    suspend fun isTorviVikCompoundCommandSettingVisible(): Boolean

    suspend fun isTorviVikCompoundCommandEnabled(): Boolean

    suspend fun setIsTorviVikCompoundCommandEnabled(value: Boolean): Boolean

    /**
     * The split-screen option has its own getter and setter, independent of the main compound
     * command flag.
     */
    suspend fun isTorviVikCompoundCommandSplitScreenEnabled(): Boolean

    suspend fun setIsTorviVikCompoundCommandSplitScreenEnabled(value: Boolean): Boolean
}
