/*
 * Serves app and user settings by pairing a remote SettingService with a local key-value store,
 * and falls back to the store whenever a remote call does not succeed. Three caches hold the app
 * list, the default-app list and the user setting map, each behind its own Mutex. They fill on
 * first use or ahead of time through syncSetting, and clearSetting empties them along with chosen
 * stored keys. App lists are kept locally as "|"-separated fields joined by "--", written by
 * encodeAppInfo and read back by decodeAppInfo. Values read through getValueOfKey are copied into
 * the store for later offline reads, and updateSetting sends the whole map back to the service.
 */
package app.setting.logic

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.setting.service.SettingService
import ai.zalo.kiki.core.data.db.KeyValueDBService
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import json.JsonArray
import json.JsonObject
import app.settings.AppInfo
import app.settings.SettingNotification
import app.ui.model.AlertType
import app.ui.model.FaqCommonData
import app.ui.model.FaqContactSupportData
import app.ui.model.Phase
import app.ui.model.ScoreTier
import app.ui.model.SpeedTier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * SettingInteractor triển khai SettingUseCase với caching app info và settings.
 *
 * LUỒNG KHỞI TẠO:
 * 1. Constructor: Inject dependencies + migrate DB version nếu cần
 * 2. Lazy Init khi cần: Khi data được truy cập lần đầu mới fetch từ server
 *
 * LUỒNG XÁC THỰC (Authentication):
 * 1. getPrivateModeStatus() → gọi authenticateUseCase.getAuthenInfo()
 *     → KSuccessResult: gọi settingService.getPrivateModeStatus()
 *     → còn lại: trả về false
 *
 * Chức năng: thiết lập cài đặt mặc định của ứng dụng, bao gồm ứng dụng mặc định theo loại nội dung, giọng đọc, giới hạn tốc độ...
 */
@Suppress("unused", "USELESS_CAST")
class SettingInteractor(
    private val settingService: SettingService,
    private val keyValueDBService: KeyValueDBService,
    private val authenticateUseCase: AuthenticateUseCase,
) : SettingUseCase,
    CoroutineScope {

    /**
     * One-time local migration keyed on a stored version number, where a missing key reads as 0. A
     * stored opacity of exactly 100 is rewritten to -1, the same number
     * getSpeedLimitDisplayOpacity uses when nothing is stored. The version is then set to 1 so
     * this block does not run again.
     */
    init {
        val settingDBVersion = keyValueDBService.getIntValue("SettingDBVersion", 0)
        if (settingDBVersion < 1) {
            if (settingDBVersion < 1) {
                if (keyValueDBService.getStrOfKey("speed_limit@opacity", "").toIntOrNull() == 100) {
                    keyValueDBService.saveStrValue("speed_limit@opacity", (-1).toString())
                }
            }
            keyValueDBService.saveIntValue("SettingDBVersion", 1)
        }
    }

    companion object {
        /**
         * Built-in entries returned when neither the service nor the local store has an app for a
         * category; lazy, so each object is created on first use and then shared.
         */
        private val DEFAULT_MAP by lazy{
           return@lazy AppInfo(
                "map",
                "Example Map",
                "com.example.map",
                "Example Map",
                "https://play.google.com/store/apps/details?id=com.example.map",
                "",
                true,
            )
        }
        private val DEFAULT_TV by lazy{
           return@lazy AppInfo(
                "tv",
                "VTVGo TV3",
                "net.vtvdigital.vtvgo",
                "VTV Go",
                "https://play.google.com/store/apps/details?id=ntvdigital.vtvgo",
                "",
                true,
            )
        }
        private val DEFAULT_RADIO by lazy {
           return@lazy AppInfo(
                "radio",
                "VOH Radio",
                "com.example.voh",
                "Example Radio",
                "https://play.google.com/store/apps/details?id=com.example.voh",
                "",
                true,
            )
        }
        private val DEFAULT_YOUTUBE by lazy {
           return@lazy AppInfo(
                "youtube",
                "Example Video",
                "com.example.video",
                "Example Video",
                "https://play.google.com/store/apps/details?id=com.example.video",
                "",
                true,
            )
        }

        /**
         * Field order must match decodeAppInfo. Fields must not contain "|" or "--", because
         * decoding splits on both and the parts would shift.
         */
        private fun encodeAppInfo(appInfo: AppInfo): String {
            return appInfo.category + "|" +
                appInfo.appName + "|" +
                appInfo.packageName + "|" +
                appInfo.displayName + "|" +
                appInfo.marketLink + "|" +
                appInfo.description + "|" +
                appInfo.enabled
        }

        /**
         * Needs at least four fields, or the index access throws. Fields 4 and 5 default to empty
         * and the enabled flag defaults to "true"; for example "tv|a|b|c" decodes with an empty
         * link and description and enabled set to true.
         */
        private fun decodeAppInfo(appInfo: String): AppInfo {
            val infoArray = appInfo.split("|")
            return AppInfo(
                infoArray[0],
                infoArray[1],
                infoArray[2],
                infoArray[3],
                infoArray.getOrElse(4, { "" }),
                infoArray.getOrElse(5, { "" }),
                infoArray.getOrElse(6, { "true" }).toBoolean(),
            )
        }
    }

    /**
     * SupervisorJob stops one failing launch in syncSetting from cancelling its siblings, and the
     * handler only prints the stack trace.
     */
    override val coroutineContext: CoroutineContext by lazy {
        SupervisorJob() + Dispatchers.IO +
            CoroutineName("SettingInteractor") +
            CoroutineExceptionHandler { _, exception ->
                exception.printStackTrace()
            }
    }

    // Cache cho app info, tránh gọi service nhiều lần
    private val defaultAppMutex = Mutex()
    /**
     * Null means not loaded. Once set, even to an empty list, the value is returned as is until
     * clearSetting or setDefaultApp resets it.
     */
    private var cachedDefaultApps: List<AppInfo>? = null

    private val appInfoMutex = Mutex()
    private var cachedAppInfos: List<AppInfo>? = null

    private val settingMutex = Mutex()
    private var cachedSettings: Map<String, Any?>? = null
    /**
     * Time in milliseconds of the last getSetting call, stamped whether or not it succeeded.
     * ensureCachedSetting reuses cachedSettings for up to 1000 ms after this time.
     */
    private var settingCachedAt = 0L // cache 1 giây

    /**
     * Returns the cached list, or else asks the service under appInfoMutex. On success the list is
     * cached and persisted under LIST_APP_INFO. On failure the persisted text is decoded instead,
     * and that result is cached too.
     */
    private suspend fun ensureListAppInfo(): List<AppInfo> {
        cachedAppInfos?.let { return it }

        return appInfoMutex.withLock {
            // check lại sau khi lock để tránh bị overwrite nếu 2 coroutine cùng vào phần này cùng lúc
            cachedAppInfos?.let { return it }

            val result = settingService.getAppsInfo()
            val appInfos = if (result is KSuccessResult) {
                val list = result.data
                cachedAppInfos = list
                val strInfo = list.joinToString("--", transform = ::encodeAppInfo)
                keyValueDBService.saveStrValue("LIST_APP_INFO", strInfo)
                list
            } else {
                // An empty stored string means nothing was ever saved, so an empty list is cached.
                // Otherwise each "--" chunk is decoded, and a chunk with fewer than four fields
                // throws.
                keyValueDBService.getStrOfKey("LIST_APP_INFO", "")
                    .run {
                        if (isEmpty()) {
                            emptyList()
                        } else {
                            split("--").map(::decodeAppInfo)
                        }
                    }.also { cachedAppInfos = it }
            }
            // This return leaves ensureListAppInfo from inside the inline withLock lambda, and
            // withLock still releases the lock in its finally block.
            return appInfos
        }
    }

    /**
     * With useCache true, any cached map is returned at once, however old. Otherwise, or when
     * nothing is cached, the lock is taken and a cached map younger than 1000 ms is reused; if
     * there is none, getSetting is called. A failed call keeps the previous map, so the result can
     * be stale, or null if nothing was ever loaded.
     */
    private suspend fun ensureCachedSetting(useCache: Boolean): Map<String, Any?>? {
        if (useCache) {
            cachedSettings?.let { return it }
        }

        return settingMutex.withLock {
            cachedSettings?.takeIf {
                System.currentTimeMillis() - settingCachedAt <= 1000
            }
                ?: getUserSetting().let { result ->
                    if (result is KSuccessResult) {
                        cachedSettings = result.data
                    }
                    cachedSettings
                }
        }
    }

    /**
     * Follows the ensureListAppInfo pattern for LIST_DEFAULT_APP_INFO. Here a single also block
     * caches both the fetched list and the decoded fallback.
     */
    private suspend fun ensureCachedDefaultApp(): List<AppInfo> {
        cachedDefaultApps?.let { return it }

        return defaultAppMutex.withLock {
            // check lại sau khi lock
            cachedDefaultApps?.let { return it }

            settingService.getDefaultApps()
                .let { result ->
                    if (result is KSuccessResult) {
                        val list = result.data
                        cachedDefaultApps = list
                        val strInfo = list.joinToString("--", transform = ::encodeAppInfo)
                        keyValueDBService.saveStrValue("LIST_DEFAULT_APP_INFO", strInfo)
                        list
                    } else {
                        keyValueDBService.getStrOfKey("LIST_DEFAULT_APP_INFO", "")
                            .run {
                                if (isEmpty()) {
                                    emptyList()
                                } else {
                                    split("--").map(::decodeAppInfo)
                                }
                            }
                    }.also { cachedDefaultApps = it }
                }
        }
    }

    /**
     * Clears the cache first so the base list is loaded fresh, drops every entry with the same
     * category and appends the new one. For example, [map A, tv B] with a new tv C is sent as [map
     * A, tv C]. Only when the service returns true is the list cached and persisted. On false,
     * cachedDefaultApps keeps whatever ensureCachedDefaultApp loaded, without the new entry.
     */
    private suspend fun setDefaultApp(appInfo: AppInfo): Boolean {
        cachedDefaultApps = null
        return ensureCachedDefaultApp().filter { it.category != appInfo.category }.toMutableList().apply {
            add(appInfo)
        }.let { list ->
            settingService.setDefaultApps(list).also { result ->
                if (result) {
                    cachedDefaultApps = list
                    val strInfo = list.joinToString("--", transform = ::encodeAppInfo)
                    keyValueDBService.saveStrValue("LIST_DEFAULT_APP_INFO", strInfo)
                }
            }
        }
    }

    private suspend fun getAppInfosByCategory(category: String): List<AppInfo> {
        return ensureListAppInfo().filter { it.category == category }
    }

    /**
     * Always asks the service. A success is stored under enable_setting, so a later failure
     * returns the last known value, or false if none was ever stored.
     */
    override suspend fun isEnableSetting(): Boolean {
        return settingService
            .isEnableSetting()
            .let { result ->
                if (result is KSuccessResult) {
                    keyValueDBService.saveBoolValue("enable_setting", result.data)
                    result.data
                } else {
                    keyValueDBService.getBoolOfKey("enable_setting", false)
                }
            }
    }

    /**
     * Returns true whatever is stored.
     */
    override fun isSpeedLimitShowOnStartUp(): Boolean {
        return true
    }

    override suspend fun isSpeedLimitPaidProgramAvailable(): Boolean {
        // useCache is false, so the map is fetched again unless it was loaded within the last
        // second. The cast throws if the value under this key is not a Boolean.
        return getValueOfKey("speed_limit_beta@available", false, false) as Boolean
    }

    override suspend fun isSpeedLimitPaidProgramRegistered(): Boolean {
        return getValueOfKey("speed_limit_beta@registered", false, false) as Boolean
    }

    override suspend fun getSpeedLimitRegistrationBaseUrl(): String {
        return getValueOfKey("speed_limit_beta@registrationBaseUrl", "https://speedlimit.example/s/registration/", false) as String
    }

    override suspend fun enableChooseMicMenu(): Boolean {
        // The default comes from the local store. The local value is therefore returned both when
        // the map lacks the key and when no map can be loaded at all.
        return getValueOfKey("debug_enable_choose_mic", keyValueDBService.getBoolOfKey("debug_enable_choose_mic", false), true) as Boolean
    }

    override suspend fun enableSpeedLimit(): SettingNotification? {
        // Returns the notification only when the service call succeeds, and null on any other
        // result.
        return settingService.getNotification("enable_speed_limit_notification").let { result ->
            if (result is KSuccessResult) result.data else null
        }
    }

    override suspend fun getMapAppInfo(): List<AppInfo> {
        // Filters the full app list by category. When nothing matches, the built-in entry becomes
        // the only item.
        return getAppInfosByCategory("map").ifEmpty { listOf(DEFAULT_MAP) }
    }

    override suspend fun getRadioAppInfo(): List<AppInfo> {
        return getAppInfosByCategory("radio")
            .ifEmpty {
                listOf(DEFAULT_RADIO)
            }
    }

    override suspend fun getTVAppInfo(): List<AppInfo> {
        return getAppInfosByCategory("tv")
            .ifEmpty {
                listOf(DEFAULT_TV)
            }
    }

    override suspend fun getDefaultTV(): AppInfo {
        // Takes the first default-app entry of the category and ignores any later duplicate.
        // setDefaultApp keeps one entry per category by replacing on category.
        return ensureCachedDefaultApp().firstOrNull { it.category == "tv" } ?: DEFAULT_TV
    }

    override suspend fun getYoutubeAppInfos(): List<AppInfo> {
        return getAppInfosByCategory("youtube")
            .ifEmpty {
                listOf(DEFAULT_YOUTUBE)
            }
    }

    override suspend fun getDefaultYoutube(): AppInfo {
        return ensureCachedDefaultApp().firstOrNull { it.category == "youtube" } ?: DEFAULT_YOUTUBE
    }

    override suspend fun getDefaultMap(): AppInfo {
        return ensureCachedDefaultApp().firstOrNull { it.category == "map" } ?: DEFAULT_MAP
    }

    override suspend fun getDefaultRadio(): AppInfo {
        return ensureCachedDefaultApp().firstOrNull { it.category == "radio" } ?: DEFAULT_RADIO
    }

    override suspend fun setDefaultTV(appInfo: AppInfo): Boolean {
        return setDefaultApp(appInfo)
    }

    override suspend fun setDefaultYoutube(appInfo: AppInfo): Boolean {
        return setDefaultApp(appInfo)
    }

    override suspend fun setDefaultMap(appInfo: AppInfo): Boolean {
        return setDefaultApp(appInfo)
    }

    override suspend fun setDefaultRadio(appInfo: AppInfo): Boolean {
        return setDefaultApp(appInfo)
    }

    override fun getAccent(): String {
        // Returns "South" when no accent key exists, and otherwise the stored value.
        return "South".takeIf {
            keyValueDBService.existValueOfKey("accent_config").not()
        } ?: keyValueDBService.getStrOfKey("accent_config", "South")
    }

    override fun setAccent(accent: String) {
        keyValueDBService.saveStrValue("accent_config", accent)
    }

    override fun isUsingVoiceSouth(): Boolean {
        return getAccent() == "South"
    }

    override suspend fun isUsingMicDevice(): Boolean {
        return keyValueDBService.getBoolOfKey("mic_device", false)
    }

    override fun updateMicDevice(using_mic: Boolean) {
        if (using_mic) {
            keyValueDBService.saveBoolValue("mic_device", true)
        } else {
            keyValueDBService.saveBoolValue("mic_device", false)
        }
    }

    override fun updateTTSVoice(isNorth: Boolean) {
        if (isNorth) {
            setAccent("South")
        } else {
            setAccent("North")
        }
    }

    override suspend fun isUserConsentAgreed(): Boolean {
        // Compared with == true instead of cast, so a missing or non-Boolean value reads as not
        // agreed.
        return getValueOfKey("user_consent@agreed", false, false) == true
    }

    override fun isSpeedLimitHidden(): Boolean {
        return keyValueDBService.getBoolOfKey("speed_limit@hidden", false)
    }

    override suspend fun setIsSpeedLimitHidden(hide: Boolean) {
        keyValueDBService.saveBoolValue("speed_limit@hidden", hide)
    }

    override suspend fun isFloatingButtonEnabled(): Boolean {
        // as? falls back to true when the value is not a Boolean.
        return getValueOfKey("user_setting@control_panel_enabled", true, false) as? Boolean ?: true
    }

    override suspend fun isTorviVikCompoundCommandEnabled(): Boolean {
        // useCache true, so any cached map is used as is, however old.
        return getValueOfKey("user_setting@support_plus@compound_command_enabled", false, true) == true
    }

    override suspend fun isTorviVikCompoundCommandSplitScreenEnabled(): Boolean {
        return getValueOfKey("user_setting@support_plus@compound_command_split_screen_enabled", false, true) == true
    }

    override suspend fun isTorviVikCompoundCommandSettingVisible(): Boolean {
        return getValueOfKey("user_setting@support_plus@compound_command_setting_visible", false, false) == true
    }

    override suspend fun setIsFloatingButtonEnabled(enabled: Boolean): Boolean {
        return updateSetting("user_setting@control_panel_enabled", enabled)
    }

    override suspend fun setIsTorviVikCompoundCommandEnabled(enabled: Boolean): Boolean {
        return updateSetting("user_setting@support_plus@compound_command_enabled", enabled)
    }

    override suspend fun setIsTorviVikCompoundCommandSplitScreenEnabled(enabled: Boolean): Boolean {
        return updateSetting("user_setting@support_plus@compound_command_split_screen_enabled", enabled)
    }

    override suspend fun submitUserConsentAgreed(): Boolean {
        return updateSetting("user_consent@agreed", true)
    }

    /**
     * Looks up key in the setting map, with caching chosen by useCache. A present value is also
     * written locally by type: JSON values as their text, other types not written at all. A
     * missing key in an existing map returns defaultValue unchanged. The local store is read only
     * when no map is available, and the type of defaultValue picks the reader and supplies its
     * fallback. For example, with no map and a default of false, the result is getBoolOfKey(key,
     * false).
     */
    override suspend fun getValueOfKey(key: String, defaultValue: Any?, useCache: Boolean): Any {
        return ensureCachedSetting(useCache).let { map ->
            val value = map?.get(key)
            if (value != null) {
                when (value) {
                    is String -> keyValueDBService.saveStrValue(key, value)
                    is Boolean -> keyValueDBService.saveBoolValue(key, value)
                    is JsonArray -> keyValueDBService.saveStrValue(key, value.toString())
                    is JsonObject -> keyValueDBService.saveStrValue(key, value.toString())
                }
                value
            } else {
                if (map != null) {
                    defaultValue
                } else {
                    // JSON defaults are read as text and parsed, and unparsable text falls back to
                    // defaultValue. Defaults of any other type, including null, skip the store.
                    when (defaultValue) {
                        is String -> keyValueDBService.getStrOfKey(key, defaultValue)
                        is Boolean -> keyValueDBService.getBoolOfKey(key, defaultValue)
                        is JsonArray -> {
                            try {
                                JsonArray(keyValueDBService.getStrOfKey(key, defaultValue.toString()))
                            } catch (_: Throwable) {
                                defaultValue
                            }
                        }

                        is JsonObject -> {
                            try {
                                JsonObject(keyValueDBService.getStrOfKey(key, defaultValue.toString()))
                            } catch (_: Throwable) {
                                defaultValue
                            }
                        }

                        else -> defaultValue
                    }
                }
            }
        } as Any
    }

    override suspend fun getHelpFAQCommonData(): FaqCommonData {
        // Reads from any cached map, even an old one; as? leaves a field empty when its value is
        // not a String.
        val qnAName: String = getValueOfKey("helpFaq@title", "", true) as? String ?: ""
        val qnADescription: String = getValueOfKey("helpFaq@content", "", true) as? String ?: ""
        val buttonLink: String = getValueOfKey("helpFaq@url", "", true) as? String ?: ""

        return FaqCommonData(
            qnAName,
            qnADescription,
            buttonLink
        )
    }

    override suspend fun getHelpFAQContactSupportData(): FaqContactSupportData {
        val qnAName: String = getValueOfKey("helpContact@title", "", true) as? String ?: ""
        val qnADescription: String = getValueOfKey("helpContact@content", "", true) as? String ?: ""
        val buttonLink: String = getValueOfKey("helpContact@url", "", true) as? String ?: ""

        return FaqContactSupportData(
            qnAName,
            qnADescription,
            buttonLink
        )
    }

    override suspend fun isEnableShortcut(): Boolean {
        // The locally stored value serves as the default, as in enableChooseMicMenu.
        return getValueOfKey("enable_max_speed", keyValueDBService.getBoolOfKey("enable_max_speed", false), true) as Boolean
    }

    override suspend fun setEnableShortcut(enable: Boolean): Boolean {
        return updateSetting("enable_max_speed", enable)
    }

    override fun setEnableWarningVideo(enable: Boolean) {
        keyValueDBService.saveBoolValue("pref_video_warning", enable)
    }

    override fun isEnableWarningVideo(): Boolean {
        // Defaults to true when nothing is stored; the same holds for the welcome message flag.
        return keyValueDBService.getBoolOfKey("pref_video_warning", true) == true
    }

    override fun setEnableWelcomeMsg(enable: Boolean) {
        keyValueDBService.saveBoolValue("extra:key_welcome_message", enable)
    }

    override fun isEnableWelcomeMsg(): Boolean {
        return keyValueDBService.getBoolOfKey("extra:key_welcome_message", true) == true
    }

    override suspend fun getSpeedLimitDisplayOpacity(): ScoreTier {
        // Empty or non-numeric text gives -1, and a number that matches no listed tier value gives
        // Unknown.
        val num = keyValueDBService.getStrOfKey("speed_limit@opacity", "").toIntOrNull() ?: -1
        return listOf(ScoreTier.Medium.instance, ScoreTier.High.instance, ScoreTier.Full.instance)
            .find { it.value == num } ?: ScoreTier.Unknown.instance
    }

    override suspend fun setSpeedLimitDisplayOpacity(type: ScoreTier) {
        keyValueDBService.saveStrValue("speed_limit@opacity", type.value.toString())
    }

    override suspend fun getSpeedLimitDisplaySize(): SpeedTier {
        // Missing or non-numeric text becomes 100 before matching, and a number that matches none
        // of the five tiers gives Standard.
        val num = keyValueDBService.getStrOfKey("speed_limit@sign_size", "").toIntOrNull() ?: 100
        return listOf(SpeedTier.Low.instance, SpeedTier.Medium.instance, SpeedTier.Standard.instance, SpeedTier.Huge.instance, SpeedTier.Maximum.instance)
            .find { it.value == num } ?: SpeedTier.Standard.instance
    }

    override suspend fun setSpeedLimitDisplaySize(type: SpeedTier) {
        keyValueDBService.saveStrValue("speed_limit@sign_size", type.value.toString())
    }

    override suspend fun isShowOnOpenMap(): Boolean {
        return getValueOfKey("speed_limit@display_after_direction", false, false) as Boolean
    }

    override suspend fun setShowOnOpenMap(enable: Boolean): Boolean {
        return updateSetting("speed_limit@display_after_direction", enable)
    }

    override suspend fun getSpeedLimitOverSpeedType(): AlertType {
        // Matched by label rather than number, so an unknown or empty label gives Display.
        val name = keyValueDBService.getStrOfKey("speed_limit@sound_warning_type", "")
        return listOf(AlertType.Display.instance, AlertType.Chime.instance, AlertType.Voice.instance).find {
            it.label == name
        } ?: AlertType.Display.instance
    }

    override suspend fun setSpeedLimitOverSpeedType(type: AlertType): Boolean {
        // Written only to the local store, so the method always returns true.
        keyValueDBService.saveStrValue("speed_limit@sound_warning_type", type.label)
        return true
    }

    override suspend fun getSpeedLimitOverSpeedOffset(): Int {
        // Missing or non-numeric text reads as 0.
        return keyValueDBService
            .getStrOfKey("speed_limit@sound_warning_offset", "")
            .toIntOrNull() ?: 0
    }

    override suspend fun setSpeedLimitOverSpeedOffset(type: Int): Boolean {
        keyValueDBService.saveStrValue("speed_limit@sound_warning_offset", type.toString())
        return true
    }

    override fun getOnboardingNotificationAccessState(): Phase {
        val numStr = keyValueDBService.getStrOfKey("notification_access_request_status", "")
        // Missing or non-numeric text becomes 0, and a number that matches no phase gives Initial.
        val num = numStr.toIntOrNull() ?: 0
        return listOf(Phase.Initial.instance, Phase.Second.instance, Phase.Third.instance, Phase.Fourth.instance, Phase.Fifth.instance)
            .find { it.value == num } ?: Phase.Initial.instance
    }

    override suspend fun setOnboardingNotificationAccessState(state: Phase) {
        keyValueDBService.saveStrValue("notification_access_request_status", state.value.toString())
    }

    override suspend fun getPrivateModeStatus(): Boolean {
        // The service is called only when getAuthenInfo succeeds; any other result returns false
        // with no remote call. setPrivateModeStatus follows the same rule.
        val result = authenticateUseCase.getAuthenInfo()
        return when (result) {
            is KSuccessResult -> settingService.getPrivateModeStatus()
            else -> false
        }
    }

    override suspend fun setPrivateModeStatus(status: Boolean): Boolean {
        val result = authenticateUseCase.getAuthenInfo()
        return when (result) {
            is KSuccessResult -> settingService.setPrivateModeStatus(status)
            else -> false
        }
    }

    /**
     * Starts three independent loads on this scope and returns without waiting for them. With
     * useCache true, the settings load is skipped when a map is already cached.
     */
    override fun syncSetting() {
        launch {
            ensureListAppInfo()
        }
        launch {
            ensureCachedSetting(true)
        }
        launch {
            ensureCachedDefaultApp()
        }
    }

    /**
     * Removes the listed local keys and resets all three caches. Other stored keys stay, such as
     * accent_config, speed_limit@opacity and mirrored values like user_consent@agreed.
     */
    override fun clearSetting() {
        listOf(
            "LIST_APP_INFO",
            "LIST_DEFAULT_APP_INFO",
            "enable_max_speed",
            "mic_device",
            "debug_enable_choose_mic",
            "speed_limit_beta@registered",
            "speed_limit_beta@available",
            "speed_limit_beta@registrationBaseUrl",
            "speed_limit@display_after_direction",
            "speed_limit@sound_warning",
            "speed_limit@sound_warning_type",
            "speed_limit@sound_warning_offset",
        ).forEach { key ->
            keyValueDBService.deleteKey(key)
        }
        cachedSettings = null
        cachedAppInfos = null
        cachedDefaultApps = null
    }

    /**
     * Fetches a fresh map instead of the cached one, stores it as cachedSettings, sets the key and
     * sends the whole map. The cache therefore shows the new value while the call runs, and a
     * failure undoes the change in place; for example, a key that was absent is removed again. On
     * success only Boolean and String values are copied locally. If the fetch fails, the method
     * returns false without sending anything.
     */
    override suspend fun updateSetting(key: String, value: Any?): Boolean {
        val result = getUserSetting()
        val map = (result as? KSuccessResult)?.data
        if (map != null) {
            cachedSettings = map
            val oldValue = map[key]
            map[key] = value
            return settingService.updateSetting(map).also { result ->
                if (result) {
                    // Lưu giá trị mới vào DB cục bộ
                    when (value) {
                        is Boolean -> keyValueDBService.saveBoolValue(key, value)
                        is String -> keyValueDBService.saveStrValue(key, value)
                    }
                } else {
                    // On failure the previous value is put back, or the key is removed if it had none.
                    if (oldValue != null) {
                        map[key] = oldValue
                    } else {
                        map.remove(key)
                    }
                }
            }
        } else {
            // Nếu ko lấy dc settings gốc từ server thì ko cập nhật
            return false
        }
    }

    /**
     * Replaces cachedSettings with the map the service returns. settingCachedAt is left as it was,
     * and nothing is copied to the local store.
     */
    override suspend fun updateSetting(json: JsonObject): Boolean {
        return settingService
            .updateSetting(json).let { result ->
                if (result is KSuccessResult<*>) {
                    cachedSettings = result.data as Map<String, Any?>
                    true
                } else {
                    false
                }
            }
    }

    /**
     * Copies the data into a mutable map so updateSetting can edit it in place, while a failure
     * result passes through with only its type cast. Both outcomes stamp settingCachedAt.
     */
    private suspend fun getUserSetting(): KResult<MutableMap<String, Any?>> {
        return settingService
            .getSetting()
            .let { if (it is KSuccessResult<*>) KSuccessResult<MutableMap<String, Any?>>((it.data as Map<String, Any?>).toMutableMap()) else it as KResult<MutableMap<String, Any?>> }
            .also {
                settingCachedAt = System.currentTimeMillis()
            }
    }

    private val CONTEXT_PROVIDER: () -> Any = { Dispatchers.IO }

    /**
     * Applies encodeAppInfo to each app; the delegate is stored but never read here.
     */
    private class AppMapper(private val delegate: SettingInteractor) : (AppInfo) -> Any? {
        override fun invoke(app: AppInfo): Any? = encodeAppInfo(app)
    }

    /**
     * Each of these providers builds a new AppInfo on every call, unlike the lazy companion
     * entries, which are created once.
     */
    private val MAP_APP_PROVIDER: () -> Any =
        { AppInfo("map", "google maps", "com.google.android.apps.maps", "Google Map", "", "",
            true) }

    private val RADIO_APP_PROVIDER: () -> Any =
        { AppInfo("radio", "radio", "", "Radio của thiết bị", "", "", true) }

    private val VTV_GO_APP_PROVIDER: () -> Any =
        { AppInfo("tv", "vtv go", "vn.vtv.vtvgo", "VTV Go", "", "", true) }

    private val AUTO_APP_PROVIDER: () -> Any =
        { AppInfo("youtube", "__auto__", "", "Tự động", "",
            "Ưu tiên ứng dụng phù hợp nhất", true) }
}
