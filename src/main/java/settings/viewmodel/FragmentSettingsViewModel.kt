/*
 * Builds the settings screen as ordered groups of setting items and publishes them to the UI
 * through LiveData and two hot shared flows. loadSettingGroups starts the per-section loaders as
 * concurrent Deferreds via api, awaits them while assembling the group list, posts the result, and
 * then emits follow-up data and the history toggle. Item-level changes go back to the UI through
 * boolResultEvents (utility group rebuilds, speed-limit button actions) and groupsEvents (outcome
 * of saving a selected app). Work runs on two scopes: the class's own SupervisorJob scope on
 * Dispatchers.Default, cancelled in onCleared, and viewModelScope for the TormeZa visibility
 * watcher and button handlers.
 */
package settings.viewmodel

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.auto.utils.getTextRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.updater.logic.VersionCodeUseCase
import ai.zalo.kiki.core.data.media.ZingMp3FeatureConfigService
import ai.zalo.kiki.core.data.system.versionCode
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import config.NotificationAccess
import app.settings.AppInfo
import app.tormeza.TormeZa
import app.floatingbutton2.Visibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.list.ListItem
import app.prompt.IndexedItem
import app.auto.OnboardingStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.permission.PermissionUtils
import app.settings2.SettingGroupSpec
import app.settings2.SettingItem
import app.settings2.SettingItem2
import app.quanelio.QuaneLioInteractor
import db.KeyNames
import kotlin.coroutines.CoroutineContext

/**
 * The constructor's slConfigService and the Koin-injected slConfig are separate references of the
 * same type; speed-limit gating and config data are read from slConfigService, while only the
 * beta-registration flag is read from slConfig.
 */
open class FragmentSettingsViewModel(
    internal val settingUseCase: SettingUseCase,
    internal val authenticateUseCase: AuthenticateUseCase,
    private val slConfigService: SLConfigService
) : ViewModel(), CoroutineScope, KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so the notification-access checks in the loaders
     * trigger the lookup.
     */
    private val onboardingStatus: OnboardingStatus by inject()
    private val slConfig: SLConfigService by inject()
    internal val zmp3Config: ZingMp3FeatureConfigService by inject()
    /**
     * Set to true only at the very end of the coroutine in loadSettingGroups, after groups, the
     * extra data event and the history toggle have all been published; it is never reset to false,
     * so later refreshes leave it true.
     */
    var initialLoadDone = false
    var loadCounter = 0

    /**
     * Same seven titles and icons, in the same order, as the groups built in loadSettingGroups,
     * but every item list is empty and the optional untitled update group is absent. Reading it
     * requires a Context registered in Koin.
     */
    val settingGroups by lazy {
        val context: Context = getKoin().get()
        listOf(
            SettingGroupSpec (
                context.getString(R.string.account),
                arrayListOf(),
                R.drawable.ic_account, 0
            ),
            SettingGroupSpec (
                getStringRes(R.string.gotech_guide_title_utilities),
                arrayListOf(),
                R.drawable.ic_guide_utilities, 0
            ),
            SettingGroupSpec (
                context.getString(R.string.navigate),
                arrayListOf(),
                R.drawable.ic_guide_navigate, 0
            ),
            SettingGroupSpec (
                context.getString(R.string.media),
                arrayListOf(),
                R.drawable.ic_guide_music, 0
            ),
            SettingGroupSpec (
                context.getString(R.string.update),
                arrayListOf(),
                R.drawable.ic_update, 0
            ),
            SettingGroupSpec (
                context.getString(R.string.other_setting),
                arrayListOf(),
                R.drawable.ic_tab_setting, 0
            ),
            SettingGroupSpec (
                context.getString(R.string.help_title),
                arrayListOf(),
                R.drawable.zi_zds_ic_help_circle, 0
            )
        )
    }

    /**
     * Carries Loading while loadSettingGroups runs, then a KSuccessResult with the full group
     * list; postValue allows posting from the Default dispatcher.
     */
    val groupsLiveData: MutableLiveData<KResult<List<SettingGroupSpec>>> by lazy {
        MutableLiveData()
    }

    /**
     * Hot flow with no replay and a one-slot extra buffer: emissions made while nobody collects
     * are dropped, and a collector that subscribes late never sees earlier results of
     * updateSetting.
     */
    internal val groupsEvents =
        MutableSharedFlow<KResult<IndexedItem>>(
            replay = 0,
            extraBufferCapacity = 1
        )

    val groupsEventsFlow = groupsEvents.asSharedFlow()

    /**
     * Posted once per loadSettingGroups run; its checked state is the inverse of the private-mode
     * status.
     */
    val historyButtonLiveData: MutableLiveData<SettingItem2.ToggleItem> by lazy {
        MutableLiveData()
    }

    val boolResultLiveData: MutableLiveData<KResult<Boolean>> by lazy {
        MutableLiveData()
    }

    /**
     * Shared channel for item-level updates: the extra data wrapper after loading, speed-limit
     * button actions, and the NoDelay plus ChangedItems pair from emitUtilityGroup. Like
     * groupsEvents, it has no replay, so only active collectors receive values.
     */
    internal val boolResultEvents =
        MutableSharedFlow<SettingItem>(
            replay = 0,
            extraBufferCapacity = 1
        )
    val boolResultFlow = boolResultEvents.asSharedFlow()

    /**
     * Rebuilds and re-emits the utility group for each value collected from TormeZa's stateFlow,
     * because the floating-button and speed-limit warnings depend on isHiding(). The collector
     * runs on viewModelScope, so it stops when the framework clears the ViewModel, not when
     * onCleared cancels the class's own scope.
     */
    init {
        val tormeZa: TormeZa by inject()
        viewModelScope.launch(Dispatchers.Default) {
            tormeZa.stateFlow.collect {
                emitUtilityGroup()
            }
        }
    }

    /**
     * SupervisorJob keeps one failed child, such as a loader Deferred, from cancelling its sibling
     * coroutines in this scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Cancels every coroutine started with launch or api on this scope, including loads still in
     * flight; viewModelScope work is not affected here.
     */
    override fun onCleared() {
        coroutineContext.cancel()
    }

    /**
     * Posts Loading synchronously, then does all loading in a coroutine on this class's Default
     * scope. Because api calls async on the ViewModel's own scope, the Deferreds it returns are
     * children of the SupervisorJob rather than of this launch, and all of them run concurrently
     * until awaited during assembly.
     */
    open fun loadSettingGroups() {
        groupsLiveData.postValue(KResult.Loading())
        launch {
            val context: Context = getKoin().get()
            // Runs before any item is read, so every later getter sees the synced settings.
            settingUseCase.syncSetting()
            val versionCodeUseCase: VersionCodeUseCase by inject()
            // The account item is produced by SettingsZaloSuspendLambda with this ViewModel as its
            // argument; it is awaited first when the account group is built.
            val accountItem = api {
                SettingsZaloSuspendLambda(this@FragmentSettingsViewModel).invoke()
            }
            var updateItem: SettingItem2.ResourceItem? = null
            // A non-null shortcut result becomes an expanded update row; null leaves updateItem
            // null, so utilityUpdateItems also becomes null and no untitled group is inserted
            // after the account group.
            val s = versionCodeUseCase.shortcut(24060402)
            if (s != null) {
                updateItem = SettingItem2.ResourceItem(s, "", R.drawable.ic_new, KeyNames.APP_UPDATE).apply {
                    expanded = true
                }
            }
            val utilityUpdateItems = listOfNotNull(updateItem).ifEmpty { null }
            val utilityItems = api { loadUtilityItems() }
            var zmp3UISetting: SettingItem2.ToggleWarningItem? = null
            // The toggle is created only when the config marks it visible; otherwise zmp3UISetting
            // stays null and is passed as a null entry in the media list.
            if (zmp3Config.isZingMP3UISettingVisible) {
                val minZMP3Version = zmp3Config.zingMp3UIConfigMinPackageVersion
                val zmp3InstalledVersion = context.versionCode("com.zing.mp3")
                // A missing package yields a null version and counts as not needing an update.
                // Example: installed 5 with minimum 7 gives true, so the toggle is created
                // disabled with the titled warning and update action; installed 9 gives false, the
                // toggle is enabled and the warning strings are empty.
                val needUpdateDorleNia = zmp3InstalledVersion != null && zmp3InstalledVersion < minZMP3Version
                zmp3UISetting = SettingItem2.ToggleWarningItem(
                    "zing_mp3_ui",
                    getStringRes(R.string.setting_play_zmp3_fullscreen),
                    zmp3Config.isEnableZingMP3UI(),
                    !needUpdateDorleNia,
                    if (needUpdateDorleNia) SettingItem2.WarningItem(
                        "zing_mp3_need_update",
                        "",
                        getStringRes(R.string.zing_mp3_ui_warning_title),
                        getStringRes(R.string.update)
                    ) else SettingItem2.WarningItem(
                        "zing_mp3_need_update",
                        "",
                        "",
                        ""
                    ), false, 0

                )

            }
            val videoWarningItem = SettingItem2.ToggleItem(
                "video_warning",
                App.instance.getString(R.string.gotech_youtube_warning_setting),
                settingUseCase.isEnableWarningVideo()
            )
            val versionItem = SettingItem2.VersionItem(
                App.instance.getString(R.string.setting_build_version_title)
            )
            // Radio, map, TV and video loaders start together here; any of the first three may
            // resolve to null.
            val radioSetting = api { loadRadioSetting() }
            val mapSetting = api { loadMapAppSetting() }
            val tvSetting = api { loadTvSetting() }
            val videoSetting = api { loadVideoSetting(context) }
            // Nullable because addTtsVoiceItems may append a null mic setting when that menu is
            // disabled.
            val otherItems = arrayListOf<SettingItem2?>()
            addTtsVoiceItems(otherItems)

            val reportItem = ListItem.Row(1, getTextRes(R.string.help_report_title), "")
            reportItem.style.apply {
                leading = ListItem.Leading.None
                trailing = ListItem.Trailing.Arrow
                showDivider = false
            }
            val faqItem = ListItem.Row(2, getTextRes(R.string.help_faq_title), "")
            faqItem.style.apply {
                leading = ListItem.Leading.None
                trailing = ListItem.Trailing.Arrow
                showDivider = false
            }
            // The two help rows are wrapped as license items keyed "help_report" and "help_faq";
            // only the FAQ row is explicitly collapsed.
            val helpGroup = arrayListOf<SettingItem2>(
                SettingItem2.LicenseItem(reportItem, "help_report"),
                SettingItem2.LicenseItem(faqItem, "help_faq").apply {
                    expanded = false
                }
            )
            val extraItems = arrayListOf<SettingItem2>()
            val updateGroupItems = mutableListOf<SettingItem2>(
                versionItem,
                SettingItem2.UpdateItem(versionCodeUseCase.hasNewVersion(24060402))
            )

            // Group order: account, optional untitled update row, utilities, navigate, media,
            // update, other, help, then an untitled group only if extraItems has entries. Each
            // Deferred is awaited in that order, so a slow account load delays the whole list.
            val items = arrayListOf<SettingGroupSpec>()
            val accountTitle = context.getString(R.string.account)
            items.add(
                SettingGroupSpec (
                    accountTitle,
                    arrayListOf(accountItem.await()),
                    R.drawable.ic_account, 0
                )
            )
            if (utilityUpdateItems != null) {
                items.add(
                    SettingGroupSpec (
                        "",
                        utilityUpdateItems.toMutableList(),
                        0, 0
                    )
                )
            }
            items.addAll(
                listOf(
                    SettingGroupSpec (
                        getStringRes(R.string.gotech_guide_title_utilities),
                        utilityItems.await(),
                        R.drawable.ic_guide_utilities, 0
                    ),
                    SettingGroupSpec (
                        context.getString(R.string.navigate),
                        arrayListOf<SettingItem2>().apply {
                            // Navigate stays an empty group when no map apps are installed,
                            // because loadMapAppSetting then returns null.
                            mapSetting.await()?.let { add(it) }
                        },
                        R.drawable.ic_guide_navigate, 0
                    ),
                    SettingGroupSpec (
                        context.getString(R.string.media),
                        listOf(
                            zmp3UISetting,
                            videoWarningItem,
                            videoSetting.await(),
                            tvSetting.await(),
                            radioSetting.await()
                        ).toMutableList(),
                        R.drawable.ic_guide_music, 0
                    ),
                    SettingGroupSpec (
                        context.getString(R.string.update),
                        updateGroupItems,
                        R.drawable.ic_update, 0
                    ),
                    SettingGroupSpec (
                        context.getString(R.string.other_setting),
                        otherItems,
                        R.drawable.ic_tab_setting, 0
                    ),
                    SettingGroupSpec (
                        getStringRes(R.string.help_title),
                        helpGroup,
                        R.drawable.zi_zds_ic_help_circle, 0
                    )
                )
            )
            if (extraItems.isNotEmpty()) {
                items.add(
                    SettingGroupSpec (
                        "",
                        extraItems,
                        0, 0
                    )
                )
            }

            // The screen receives the full list before the extra data event and history toggle are
            // produced below.
            groupsLiveData.postValue(KSuccessResult(items))

            // Only a KSuccessResult is forwarded, wrapped as a DataItemWrapper; any other result
            // emits nothing.
            val quaneLioInteractor: QuaneLioInteractor by inject()
            val quaneLio = quaneLioInteractor.getQuaneLio(24060402)
            if (quaneLio is KSuccessResult) {
                boolResultEvents.emit(SettingItem.DataItemWrapper(quaneLio.data))
            }

            val privateMode = settingUseCase.getPrivateModeStatus()
            historyButtonLiveData.postValue(
                SettingItem2.ToggleItem(
                    "user_history",
                    App.instance.getString(R.string.setting_user_history_button_title),
                    !privateMode
                )
            )
            // Also reached when the account or loader Deferreds complete normally; if an awaited
            // Deferred throws, this line is never reached.
            initialLoadDone = true
        }
    }

    /**
     * True for any stateFlow value other than Visibility.Shown.instance, so every non-shown state
     * counts as hiding.
     */
    fun isHiding(): Boolean {
        return get<TormeZa>().stateFlow.value != Visibility.Shown.instance
    }

    /**
     * Translates a speed-limit warning button press into an event on boolResultEvents; item types
     * other than the two QR variants are ignored.
     */
    fun onSpeedLimitWarningButton(data: SettingItem.QrItemBase, isPositive: Boolean?) {
        val item = data.action
        when (data) {
            is SettingItem.QrItem -> {
                // Only an explicit true picks the positive button; false and null both pick the
                // negative one. A null qrInfo yields a null action, which is still emitted.
                val action = if (isPositive == true) data.qrInfo?.positiveButton else data.qrInfo?.negativeButton
                viewModelScope.launch {
                    boolResultEvents.emit(SettingItem.SpeedLimitAction(item, action))
                }
            }
            is SettingItem.QrTextItem -> {
                val config = data.qrInfo
                // With config data the text item always reports its negative button; without it,
                // the utility group is rebuilt and re-emitted instead.
                if (config != null) {
                    viewModelScope.launch {
                        boolResultEvents.emit(SettingItem.SpeedLimitAction(item, config.negativeButton))
                    }
                } else {
                    viewModelScope.launch(Dispatchers.Default) {
                        emitUtilityGroup()
                    }
                }
            }
            else -> { }
        }
    }

    /**
     * The viewModelScope coroutine only calls loadSettingGroups, which starts its own coroutine on
     * the class's scope, so it finishes at once and cancelling viewModelScope does not stop the
     * load.
     */
    fun refreshSettings() {
        viewModelScope.launch {
            loadSettingGroups()
        }
    }

    /**
     * Maps item keys to preference names, for example "map_app" to "default_map" and "zing_mp3_ui"
     * to "dorlenia_show_ui". Keys not listed, such as "radio_app" or "agent_voice", map to
     * "unknown".
     */
    internal fun toPreferenceKey(key: String): String {
        return when(key) {
            "wc_msg" -> "welcome_msg_enabled"
            "speed_warning" -> "floating_button_enabled"
            "map_app" -> "default_map"
            "tv_app" -> "default_tv"
            "change_mic" -> "tts_voice"
            "video_app" -> "default_video"
            "video_warning" -> "video_warning_enabled"
            "zing_mp3_ui" -> "dorlenia_show_ui"
            else -> "unknown"
        }
    }

    /**
     * Resolves a SettingLog from Koin, passing the key as its parameter, and sends it right away.
     */
    internal fun logSettingChange(key: String) {
        getKoin().get<SettingLog> { parametersOf(key) }.sendLog()
    }

    /**
     * NoDelay is always emitted before ChangedItems, so a collector receives the pair in that
     * order. The ChangedItems title must match the utilities group title used in loadSettingGroups
     * for the two to refer to the same group.
     */
    internal suspend fun emitUtilityGroup() {
        val items = loadUtilityItems()
        boolResultEvents.emit(SettingItem.Delay.NoDelay.INSTANCE)
        boolResultEvents.emit(
            SettingItem.ChangedItems(
                getStringRes(R.string.gotech_guide_title_utilities),
                items
            )
        )
    }

    /**
     * Persists the newly selected app of an app group and reports progress on groupsEvents:
     * Loading first, then either success with an IndexedItem built from index, total and this
     * group, or ErrorWithData after restoring previousSelected.
     */
    internal suspend fun SettingItem2.GroupItem.updateSetting(
        index: Int,
        total: Int,
        previousSelected: SettingItem2.GroupItem.ChildItem,
        savePrefs: suspend (AppInfo) -> Boolean
    ) {
        // If the selection is not an app child, the call returns before emitting anything, not
        // even Loading.
        if (selectedChild !is SettingItem2.AppGroupItem.AppChildItem) return
        groupsEvents.emit(KResult.Loading())
        val data = IndexedItem(index, total, this)
        // savePrefs receives the selected child's AppInfo, and its Boolean result alone decides
        // success; the false fallback only applies if the cast fails.
        val success = (selectedChild as? SettingItem2.AppGroupItem.AppChildItem)?.let { savePrefs(it.appInfo) } ?: false
        if (success) {
            groupsEvents.emit(KSuccessResult(data))
        } else {
            // On failure the group's selectedChild is rolled back before the error is emitted, so
            // the UI receives the group already showing the previous choice.
            val error = Throwable("Cannot update settings!")
            (data.item as SettingItem2.GroupItem).selectedChild = previousSelected
            groupsEvents.emit(KResult.ErrorWithData(error, data))
        }
    }

    /**
     * Returns null when no map apps are found. Otherwise the default map is matched by package
     * name with a fallback to the first app: apps [A, B] with default B select B, and with default
     * C they select A.
     */
    internal suspend fun loadMapAppSetting(): SettingItem2.AppGroupItem? {
        val applications = settingUseCase.getMapAppInfo().map {
            SettingItem2.AppGroupItem.AppChildItem(it)
        }
        if (applications.isEmpty()) return null
        val mapApp = settingUseCase.getDefaultMap()
        return SettingItem2.AppGroupItem(
            "map_app",
            App.instance.getString(R.string.setting_default_map),
            applications,
            applications.firstOrNull { it.appInfo.packageName == mapApp.packageName }
                ?: applications[0],
        )
    }

    /**
     * Runs block with async on this ViewModel's own scope, whatever coroutine calls it, so the
     * work is started immediately and its result or exception is held in the Deferred until await.
     */
    fun <T> api(block: suspend () -> T): Deferred<T> = async {
        block()
    }

    /**
     * Returns null when the choose-mic menu is disabled. Child ids are 1 for the app's own
     * microphone and 2 for the device microphone, and isUsingMicDevice selects the second.
     */
    internal suspend fun loadMicSetting(context: Context): SettingItem2.GroupItem? {
        if (!settingUseCase.enableChooseMicMenu()) return null
        val applications = listOf(
            SettingItem2.GroupItem.ChildItem(
                1,
                context.getString(R.string.setting_mic_default_kiki)
            ),
            SettingItem2.GroupItem.ChildItem(
                2,
                context.getString(R.string.setting_mic_default_device)
            )
        )
        val title = App.instance.getString(R.string.setting_mic_default_title)
        return SettingItem2.GroupItem(
            "change_mic",
            title,
            applications,
            if (settingUseCase.isUsingMicDevice()) {
                applications[1]
            } else {
                applications[0]
            }
        )
    }

    /**
     * Appends to list, in order: the agent voice group, the compound command toggle if visible,
     * the policy item, then the mic setting, which may be null.
     */
    internal suspend fun addTtsVoiceItems(list: ArrayList<SettingItem2?>) {
        val context: Context = getKoin().get()
        val agentVoiceItems = listOf(
            SettingItem2.GroupItem.ChildItem(
                1,
                getStringRes(R.string.setting_tts_voice_south)
            ),
            SettingItem2.GroupItem.ChildItem(
                2,
                getStringRes(R.string.setting_tts_voice_north)
            )
        )
        // Child 1 is the south voice and child 2 the north; isUsingVoiceSouth true selects child
        // 1.
        val agentVoiceGroup = SettingItem2.GroupItem(
            "agent_voice",
            App.instance.getString(R.string.setting_tts_voice_title),
            agentVoiceItems,
            if (settingUseCase.isUsingVoiceSouth()) {
                agentVoiceItems[0]
            } else {
                agentVoiceItems[1]
            }
        )
        val policy = SettingItem2.TermsItem(
            App.instance.getString(R.string.setting_policy_title)
        )
        // The mic lookup starts here so it runs while the voice and compound items are added, and
        // is awaited last.
        val micSetting = api { loadMicSetting(context) }

        list.add(agentVoiceGroup)
        addCompoundCommandItem(list)
        list.addAll(listOf(policy, micSetting.await()))
    }

    /**
     * Returns null when no radio apps exist or when there is no default radio; otherwise the
     * default is matched by package name, falling back to the first app.
     */
    internal suspend fun loadRadioSetting(): SettingItem2.AppGroupItem? {
        val applications = settingUseCase.getRadioAppInfo().map {
            SettingItem2.AppGroupItem.AppChildItem(it)
        }
        if (applications.isEmpty()) return null
        val defaultRadio = settingUseCase.getDefaultRadio() ?: return null
        return SettingItem2.AppGroupItem(
            "radio_app",
            App.instance.getString(R.string.setting_default_radio),
            applications,
            applications.firstOrNull { it.appInfo.packageName == defaultRadio.packageName }
                ?: applications[0],

            )
    }

    /**
     * Same selection rule as the map setting: null for no TV apps, else the app matching the
     * default TV package, or the first one.
     */
    internal suspend fun loadTvSetting(): SettingItem2.AppGroupItem? {
        val applications = settingUseCase.getTVAppInfo().map {
            SettingItem2.AppGroupItem.AppChildItem(it)
        }
        if (applications.isEmpty()) return null
        val defaultTV = settingUseCase.getDefaultTV()
        return SettingItem2.AppGroupItem(
            "tv_app",
            App.instance.getString(R.string.setting_default_tv),
            applications,
            applications.firstOrNull { it.appInfo.packageName == defaultTV.packageName }
                ?: applications[0],

            )
    }

    /**
     * Unlike the other app loaders this never returns null: with no video apps it still returns an
     * item with an empty list, and the selection is null when no package matches the default.
     */
    internal suspend fun loadVideoSetting(context: Context): SettingItem2.InstalledAppsItem {

        val applications = settingUseCase.getYoutubeAppInfos().map {
            SettingItem2.AppGroupItem.AppChildItem(it)
        }
        val defaultYoutube = settingUseCase.getDefaultYoutube()

        return SettingItem2.InstalledAppsItem(
            context.getString(R.string.setting_default_video),
            applications,
            applications.firstOrNull {
                it.appInfo.packageName == defaultYoutube.packageName
            }
        )
    }

    /**
     * Adds nothing unless the compound-command setting is visible; when added, the toggle is
     * enabled, its checked state follows the stored flag, and its warning strings are all empty.
     */
    suspend fun addCompoundCommandItem(list: ArrayList<SettingItem2?>) {
        if (!settingUseCase.isTorviVikCompoundCommandSettingVisible()) return
        val enableSetting = settingUseCase.isTorviVikCompoundCommandEnabled()
        list.add(
            SettingItem2.ToggleWarningItem(
                "support_plus_dual_skill",
                getStringRes(R.string.compound_command_title),
                enableSetting,
                true,
                SettingItem2.WarningItem(
                    "",
                    "",
                    "",
                    ""
                ),
                true,
                R.drawable.ic_early_access
            )
        )
    }

    /**
     * Builds the utilities section: the floating-button toggle first, then the speed-limit item
     * when its gate passes, then the welcome-message toggle last.
     */
    suspend fun loadUtilityItems(): List<SettingItem2> {

        val context: Context = getKoin().get()

        val slItemsList = arrayListOf<SettingItem2>()
        val overlaysGranted = PermissionController.isOverlayGranted(App.instance)
        val floatingBtnEnable = settingUseCase.isFloatingButtonEnabled()
        val notificationAccess = onboardingStatus.notificationAccess()
        val needNotificationPermission = notificationAccess is NotificationAccess.Missing &&
                !onboardingStatus.isNotificationListenerGranted()
        // The toggle is usable only when the overlay permission is granted and no notification
        // permission is needed. Example: overlay granted and notification access satisfied gives
        // toggleDisabled false, so checked follows floatingBtnEnable.
        val toggleDisabled = !(overlaysGranted && !needNotificationPermission)
        // Warnings are chosen by priority: missing notification permission, then missing overlay
        // permission, then enabled but hidden button, else a hidden-key warning with empty text.
        // The notification warning's action text is filled only when access is Requestable.
        val warning = when {
            needNotificationPermission ->
                SettingItem2.WarningItem(
                    "floating_button_need_notification_permission",
                    "",
                    getStringRes(R.string.msg_grant_notification_listener_permission_warning_description),
                    if (notificationAccess == NotificationAccess.Requestable) {
                        context.getString(R.string.grant_permission)
                    } else {
                        ""
                    }
                )

            !overlaysGranted ->
                SettingItem2.WarningItem(
                    "floating_button_need_overlays_permission",
                    "",
                    getStringRes(R.string.str_floating_button_need_overlay_permission),
                    getStringRes(R.string.grant_permission)
                )

            floatingBtnEnable && isHiding() -> SettingItem2.WarningItem(
                "floating_button_is_hidden",
                "",
                getStringRes(R.string.floating_button_is_hiding_warning_title),
                getStringRes(R.string.speed_limit_is_hiding_warning_action)
            )

            else ->
                SettingItem2.WarningItem(
                    "floating_button_is_hidden",
                    "",
                    "",
                    ""
                )
        }

        // Checked only when the toggle is usable and the stored flag is on, so a stored true still
        // shows unchecked while a permission is missing.
        slItemsList.add(
            SettingItem2.ToggleWarningItem(
                "floating_button",
                getStringRes(R.string.str_setting_floating_button),
                !toggleDisabled && floatingBtnEnable,
                !toggleDisabled,
                warning,
                true, 0
            )
        )

        // The string comparison is between two different constants and always holds, so the item
        // appears only on API 28 and above when speed limit is enabled in slConfigService.
        if (Build.VERSION.SDK_INT >= 28 && "Contoso" != "Fabrikam" && slConfigService.isSpeedLimitEnabled()) {
            val enableShortcut = settingUseCase.isEnableShortcut()
            val isSLPaidProgram = settingUseCase.isSpeedLimitPaidProgramAvailable()

            // On API 30 and above background location is required; on 28 and 29 fine location is
            // enough.
            val hasBackgroundLocationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                PermissionUtils.hasPermissions(App.instance, *arrayOf("android.permission.ACCESS_BACKGROUND_LOCATION"))
            } else {
                PermissionUtils.hasPermissions(App.instance, *arrayOf("android.permission.ACCESS_FINE_LOCATION"))
            }
            // Registration is only queried when the paid program is not available
            val isSLPaidProgramRegistered = isSLPaidProgram || settingUseCase.isSpeedLimitPaidProgramRegistered()
            // The only value in the file read from the injected slConfig instead of
            // slConfigService.
            val isEnableSpeedLimitBetaTest = slConfig.isSpeedLimitBetaRegistrationEnabled()
            val slConfigData = slConfigService.getSpeedLimitConfigData()
            // Same condition as the floating-button toggle showing checked, since the speed-limit
            // item depends on that button.
            val floatingBtnActive = floatingBtnEnable && !toggleDisabled

            // Warning priority: floating button inactive, missing location permission, shortcut on
            // while hidden, shortcut on but not registered with beta registration enabled,
            // shortcut on with paid program unavailable but registered, else empty.
            val slWarning = when {
                !floatingBtnActive -> {
                    SettingItem2.WarningItem(
                        "speed_limit_need_floating_button",
                        "",
                        getStringRes(R.string.str_speed_limit_need_floating_button_warning),
                        ""
                    )
                }

                !hasBackgroundLocationPermission -> {
                    SettingItem2.WarningItem(
                        "speed_limit_need_location_permission",
                        "",
                        context.getString(R.string.str_speed_limit_need_location_permission),
                        context.getString(R.string.grant_permission)
                    )
                }

                enableShortcut && isHiding() -> {
                    SettingItem2.WarningItem(
                        "speed_limit_is_hiding",
                        "",
                        context.getString(R.string.speed_limit_is_hiding_warning_title),
                        ""
                    )
                }

                // Config strings win over resources unless blank. Example: shortcut on, paid
                // program unavailable, not registered, beta registration on gives
                // "speed_limit_need_register".
                enableShortcut && !isSLPaidProgramRegistered && isEnableSpeedLimitBetaTest -> {
                    val description = slConfigData.registrationWarningTitle.ifBlank {
                        context.getString(R.string.speed_limit_paid_program_unregistered_warning_title)
                    }
                    val buttonTitle = slConfigData.registrationWarningAction.ifBlank {
                        context.getString(R.string.speed_limit_paid_program_unregistered_warning_action)
                    }
                    SettingItem2.WarningItem(
                        "speed_limit_need_register",
                        "",
                        description,
                        buttonTitle
                    )
                }

                // When the paid program is available, registration counts as true, so neither this
                // branch nor the register branch matches and the empty warning is used.
                enableShortcut && !isSLPaidProgram && isSLPaidProgramRegistered -> {
                    val description = slConfigData.betaFeatureWarningTitle.ifBlank {
                        context.getString(R.string.speed_limit_paid_program_warning_unavailable)
                    }
                    SettingItem2.WarningItem(
                        "speed_limit_unavailable",
                        "",
                        description,
                        ""
                    )
                }

                else -> {
                    SettingItem2.WarningItem(
                        "",
                        "",
                        "",
                        ""
                    )
                }
            }

            // The item is enabled when the floating button is active and location is granted; it
            // is checked only if the shortcut is also enabled. Config data is fetched again here
            // rather than reusing slConfigData.
            val speedWarningItem = SettingItem2.QrCodeItem(
                "speed_warning",
                App.instance.getString(R.string.setting_max_speed_title),
                floatingBtnActive && hasBackgroundLocationPermission && enableShortcut,
                floatingBtnActive && hasBackgroundLocationPermission,
                slWarning,
                true,
                slConfigService.getSpeedLimitConfigData(),
                settingUseCase.getSpeedLimitRegistrationBaseUrl()
            )
            speedWarningItem.titleResId = R.drawable.ic_trial
            slItemsList.add(speedWarningItem)
        }

        // The notification checks are repeated inside this Deferred, and since it is awaited right
        // away, it does not overlap with the work above.
        val welcomeMsgItem = api {
            val welcomeContext: Context = getKoin().get()
            val access = onboardingStatus.notificationAccess()
            val needPermission = access is NotificationAccess.Missing &&
                    !onboardingStatus.isNotificationListenerGranted()
            val welcomeWarning = if (needPermission) {
                SettingItem2.WarningItem(
                    "wc_msg_need_notification_permission",
                    "",
                    welcomeContext.getString(R.string.msg_grant_notification_listener_permission_warning_description),
                    if (access == NotificationAccess.Requestable) {
                        welcomeContext.getString(R.string.grant_permission)
                    } else {
                        ""
                    }
                )
            } else {
                SettingItem2.WarningItem(
                    "wc_msg_need_notification_permission",
                    "",
                    "",
                    ""
                )
            }
            SettingItem2.ToggleWarningItem(
                "wc_msg",
                App.instance.getString(R.string.setting_welcome_msg_title),
                settingUseCase.isEnableWelcomeMsg(),
                !needPermission,
                welcomeWarning, false, 0
            )
        }
        // The welcome toggle is added last, after the optional speed-limit item, which fixes its
        // position in the group.
        slItemsList.add(welcomeMsgItem.await())

        return slItemsList
    }

    /**
     * Builds the ViewModel from the given use cases and config service; the when subject is a
     * constant that matches no branch label, so create always returns a FragmentSettingsViewModel,
     * cast unchecked to T.
     */
    class Factory(
        private val settingUseCase: SettingUseCase,
        private val authenticateUseCase: AuthenticateUseCase,
        private val slConfigService: SLConfigService
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when("Contoso") {
                "Fabrikam" ->
                    QualelinSettingViewModel(settingUseCase, authenticateUseCase, slConfigService) as T
                else ->
                    FragmentSettingsViewModel(settingUseCase, authenticateUseCase, slConfigService) as T
            }
        }
    }
}
