/*
 * Builds and drives the speed-limit settings page. Rows are assembled from config and setting
 * reads, and list events, drawer choices and dialog effects are turned into setting writes, UI
 * effects and floating-button messages. At construction a listener is launched on the IO
 * dispatcher. buildSetting calls loadSpeedLimitSettingItems, caches the first section in the
 * holder and flattens every section into rows. A successful write calls onSettingChanged so the
 * base class rebuilds the rows, and a failed write calls onSettingChangeFailed. The shortcut-off
 * and show-on-open-map writes are wrapped between Status.On and Status.Off effects.
 */
package app.speedlimit

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.utils.UiUtils
import ai.zalo.kiki.car.BuildConfig
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
// The floating button's event bus (TormeZa): its visibility, and the modes the page sends it.
import app.tormeza.TormeZa
import app.settings.SettingButton
import app.floatingbutton2.FloatingButtonMode
import app.floatingbutton2.Visibility
import app.list.DataSection
import app.list.ItemEvent
import app.list.ListEvent
import app.list.ListItem
import app.list.PageRows
import app.list.SectionHolder
import app.permission.PermissionUtils
import app.settings2.SettingItem
import settings.viewmodel.PageSettingViewModel
import app.ui.model.AlertType
import app.ui.settings.SettingEffect
import java.util.ArrayList
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Both constructor arguments come from the caller, usually through Factory. Other dependencies are
 * pulled from Koin on first use.
 */
class SpeedLimitSettingViewModel(
    internal val settingUseCase: SettingUseCase,
    private val slConfigService: SLConfigService
) : PageSettingViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first access, separately from the constructor's slConfigService. It is
     * read for the beta-registration and new-UI-options flags.
     */
    private val slConfigLazy: SLConfigService by lazy { get<SLConfigService>() }
    /**
     * Resolved from Koin on first use. getEventSender returns it, so every floating-button message
     * from this class goes through this one lazily created reference.
     */
    private val statusServiceLazy: TormeZa by lazy { get<TormeZa>() }


    /**
     * Holds a copy of the first section's items. buildSetting refills it on every rebuild that
     * yields at least one section.
     */
    private val settingsState = SectionHolder()

    /**
     * Turns true only after the base performLoadSetting has returned, so readers see it false
     * during the first load.
     */
    internal var loaded: Boolean = false
    private var loadStarted: Boolean = false

    init {
        // In the constructor this flag is always false here, so each instance launches one
        // listener coroutine. It is tied to viewModelScope and ends when the view model is
        // cleared.
        if (!loadStarted) {
            loadStarted = true
            viewModelScope.launch(Dispatchers.IO) {
                ListenSettingStateChanged(this@SpeedLimitSettingViewModel).run()
            }
        }
    }

    /**
     * Routes a QR dialog result to an action. A text item takes its alternate action only when
     * confirmed is exactly true; false and null both take the primary action.
     */
    fun handleEffect(data: SettingItem.QrItemBase, confirmed: Boolean?) {
        if (data is SettingItem.QrTextItem) {
            val isConfirmed = confirmed == true
            val actions = data.actions
            val action = if (isConfirmed) actions.alternateAction else actions.action

            viewModelScope.launch {
                dispatchAction(action)
            }
        } else if (data is SettingItem.QrItem) {
            // A plain QR item with no actions just triggers a rebuild, so the page reflects
            // whatever changed while the dialog was open.
            val actions = data.actions
            if (actions != null) {
                viewModelScope.launch {
                    dispatchAction(actions.action)
                }
                return
            }
            onSettingChanged()
        }
    }

    private suspend fun dispatchAction(action: SettingButton) {
        NotificationButtonClick(action, this).run()
    }

    override suspend fun performLoadSetting() {
        super.performLoadSetting()
        loaded = true
    }

    /**
     * The base class gets the first chance. Only events it does not consume are examined here, on
     * the IO dispatcher, and false is returned when nothing matched.
     */
    override suspend fun handleViewEvent(event: ListEvent): Boolean {
        if (super.handleViewEvent(event)) {
            return true
        }

        return withContext(Dispatchers.IO) {
            // Item 2 is the main toggle built in loadSpeedLimitSettingItems. The cast relies on
            // that item always being a SpeedLimitToggle.
            if (event is ItemEvent.CheckedChanged && event.item.itemId == 2) {
                applySpeedLimitToggle(event.item as SpeedLimitToggle, event.isChecked)
                return@withContext true
            }

            if (event is ItemEvent.Clicked) {
                val clickedItem = event.item
                if (clickedItem is SpeedLimitToggle) {
                    val warning = clickedItem.warning
                    if (warning != null) {
                        when (warning.itemId) {
                            // Only warning 8, missing location permission, is built in this class.
                            // All three ids lead to the same location permission request.
                            7, 8, 9 -> events.emit(SettingEffect.PermissionRequest.Location)

                            11 -> {
                                val title = clickedItem.configData.registrationDialogTitle.ifBlank {
                                    App.instance.getString(R.string.speed_limit_paid_program_register_form_title)
                                }
                                val content = clickedItem.configData.registrationDialogContent.ifBlank {
                                    App.instance.getString(R.string.speed_limit_paid_program_register_form_content)
                                }
                                // The progress state is cleared before the form is shown, so the
                                // dialog does not appear over a busy indicator. Blank config texts
                                // fall back to the bundled strings.
                                events.emit(SettingEffect.Status.Off)
                                events.emit(
                                    SettingEffect.RegistrationForm(
                                        title,
                                        content,
                                        clickedItem.registrationUrl,
                                        App.instance.getString(R.string.btn_ok_title),
                                        null,
                                        null
                                    )
                                )
                            }
                        }
                        // Any click on a toggle carrying a warning is consumed, including warnings
                        // 12 and 13 that have no case above. In those cases nothing is emitted.
                        return@withContext true
                    }
                }

                if (clickedItem is ToggleWithWarning) {
                    val warning = clickedItem.warning
                    if (warning != null) {
                        // Warning 19 is the usage-access row attached to the show-on-open-map
                        // toggle. Other warnings on such toggles are swallowed without an effect.
                        if (warning.itemId == 19) {
                            events.emit(SettingEffect.PermissionRequest.UsageAccess)
                        }
                        return@withContext true
                    }
                }
            }

            if (event is ItemEvent.CheckedChanged && event.item.itemId == 6) {
                events.emit(SettingEffect.Status.On)
                // The floating button is told the new flag only after the write reports success.
                // On failure the base class restores the row state.
                if (settingUseCase.setShowOnOpenMap(event.isChecked)) {
                    getEventSender().sendEvent(FloatingButtonMode.Flag(event.isChecked))
                    onSettingChanged()
                    events.emit(SettingEffect.Status.Off)
                    logSettingChange("speed_limit@display_after_direction")
                } else {
                    events.emit(SettingEffect.Status.Off)
                    onSettingChangeFailed()
                }
                return@withContext true
            }

            false
        }
    }

    /**
     * The base class handles the drawer first. The branch is then chosen by the drawer owner's id
     * together with the option value's type, so a mismatched value type falls to the unknown log.
     */
    override suspend fun handleSelectDrawerItem(
        event: PageRows.DrawerOwner,
        item: PageRows.DrawerOption
    ) {
        super.handleSelectDrawerItem(event, item)
        val value = item.value
        when {
            // Item 17 holds alert types: the choice is stored and the floating button is switched
            // to its detailed presentation with that type.
            event.itemId == 17 && value is AlertType -> {
                settingUseCase.setSpeedLimitOverSpeedType(value)
                onSettingChanged()
                getEventSender().sendEvent(FloatingButtonMode.Presentation.Detailed(item.value as AlertType))
                logSettingChange("speed_limit_over_speed_type")
            }

            // Item 18 holds speed offsets in km/h, as Ints from -10 to 10. Storing one switches
            // the floating button to the simple presentation.
            event.itemId == 18 && item.value is Int -> {
                settingUseCase.setSpeedLimitOverSpeedOffset(item.value as Int)
                onSettingChanged()
                getEventSender().sendEvent(FloatingButtonMode.Presentation.Simple())
                logSettingChange("speed_limit_over_speed_offset")
            }

            else -> {
                logSettingChange("unknown")
            }
        }
    }

    override suspend fun buildSetting(): List<ListItem> {
        val loadedData = loadSpeedLimitSettingItems()
        if (loadedData.isNotEmpty()) {
            val cachedItems = settingsState.section.data
            // The cache is cleared and refilled while holding the list's own lock. Other threads
            // that also lock it never see it half-filled.
            synchronized(cachedItems) {
                cachedItems.clear()
                cachedItems.addAll(loadedData[0].data)
            }
        }

        val result = ArrayList<ListItem>()
        // Each section is flattened with its position. The trailing spacer with id -1 is added
        // even when no sections were loaded.
        loadedData.forEachIndexed { index, dataSection ->
            appendSectionItems(result, dataSection.data, index)
        }
        result.add(PageRows.Spacer(id = -1, heightDp = 6))
        return result
    }

    /**
     * Turning on is delegated to HandleUpdateSpeedLimit, which reports success. Turning off writes
     * the shortcut flag directly, and the floating button gets Toggle(false) only if that write
     * succeeded.
     */
    private suspend fun applySpeedLimitToggle(settingItem: SpeedLimitToggle, enabled: Boolean) {
        var result = false
        if (enabled) {
            withContext(Dispatchers.IO) {
                result = HandleUpdateSpeedLimit(this@SpeedLimitSettingViewModel, settingItem).run()
            }
        } else {
            events.emit(SettingEffect.Status.On)
            result = settingUseCase.setEnableShortcut(false)
            if (result) {
                getEventSender().sendEvent(FloatingButtonMode.Toggle(false))
                onSettingChanged()
                events.emit(SettingEffect.Status.Off)
            } else {
                events.emit(SettingEffect.Status.Off)
                onSettingChangeFailed()
            }
        }

        // The change is logged only on success, whichever direction was taken.
        if (result) {
            logSettingChange("speed_limit_enabled")
        }
    }

    private suspend fun loadSpeedLimitSettingItems(): List<DataSection> {
        val sectionList: ArrayList<DataSection> = arrayListOf()
        // The page is empty below Android 9, that is API 28, and in the Aurora flavor, before any
        // setting is read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || BuildConfig.FLAVOR == "Aurora") return emptyList()

        if (!slConfigService.isSpeedLimitEnabled()) return emptyList()

        val context = get<Context>()

        val isEnableShortcut = settingUseCase.isEnableShortcut()
        val isPaidProgramAvailable = settingUseCase.isSpeedLimitPaidProgramAvailable()
        // Availability implies registration here. For example, available=false and registered=true
        // gives true, but available=true always gives true regardless of the stored flag.
        val isPaidProgramRegistered =
            isPaidProgramAvailable || settingUseCase.isSpeedLimitPaidProgramRegistered()
        val isBetaRegistered = slConfigLazy.isSpeedLimitBetaRegistrationEnabled()
        // Background location is required from Android 11 (API 30) on, and fine location below it.
        val pin = PermissionUtils.hasPermissions(
            App.instance,
            *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        )


        val configData = slConfigService.getSpeedLimitConfigData()


        // Only one warning is shown, picked by the first matching case. A missing permission beats
        // the hidden-button warning 13, which beats the unregistered warning 11, which beats the
        // unavailable warning 12.
        val warning: PageRows.Warning? = when {
            !pin -> PageRows.Warning(
                itemId = 8,
                message = UiUtils.getStringRes(R.string.str_speed_limit_need_location_permission),
                action = context.getString(R.string.grant_permission)
            )

            isEnableShortcut && get<TormeZa>().stateFlow.value != Visibility.Shown.instance -> PageRows.Warning(
                itemId = 13,
                message = context.getString(R.string.speed_limit_is_hiding_warning_title),
                action = ""
            )

            // Because of how isPaidProgramRegistered is derived, this needs the program both
            // unavailable and unregistered, with beta registration on.
            isEnableShortcut && !isPaidProgramRegistered && isBetaRegistered -> {
                val title =
                    configData.registrationWarningTitle.ifBlank { context.getString(R.string.speed_limit_paid_program_unregistered_warning_title) }
                val action =
                    configData.registrationWarningAction.ifBlank { context.getString(R.string.speed_limit_paid_program_unregistered_warning_action) }
                PageRows.Warning(
                    itemId = 11,
                    message = title,
                    action = action
                )
            }

            // This needs the program unavailable while registered. For example, shortcut on,
            // available=false, registered=true gives warning 12, provided the permission is
            // granted and the button is shown.
            isEnableShortcut && !isPaidProgramAvailable && isPaidProgramRegistered -> {
                val message =
                    configData.betaFeatureWarningTitle.ifBlank { context.getString(R.string.speed_limit_paid_program_warning_unavailable) }
                PageRows.Warning(
                    itemId = 12,
                    message = message,
                    action = ""
                )
            }

            else -> null
        }

        val title = App.instance.getString(R.string.setting_max_speed_title)
        // Re-read so that feedback fields can be added to the toggle's copy only. The warning
        // above keeps using the unmodified configData.
        var toggleConfigData = slConfigService.getSpeedLimitConfigData()
        if (isPaidProgramAvailable && slConfigService.isFeedbackEnabled()) {
            toggleConfigData = toggleConfigData.copy(
                feedbackDialogTitle = UiUtils.getStringRes(R.string.speed_limit_feedback_dialog_title),
                feedbackDialogContent = UiUtils.getStringRes(R.string.speed_limit_feedback_dialog_content),
                isFeedbackEnabled = true
            )
        }
        val redirectUrl = settingUseCase.getSpeedLimitRegistrationBaseUrl()
        val mainToggle = SpeedLimitToggle(
            title,
            isEnableShortcut,
            warning,
            isBetaRegistered,
            toggleConfigData,
            redirectUrl
        )

        // A description from config wins, and the bundled hint is used only when the config
        // returns null.
        val hintMessage =
            slConfigService.getSpeedLimitSettingDescriptionContent() ?: UiUtils.getStringRes(
                R.string.speed_limit_toggle_hint
            )
        val toggles = arrayListOf<ListItem.Item>(
            mainToggle,
            PageRows.Hint(id = 2, text = hintMessage)
        )
        sectionList.add(DataSection(0, toggles))

        // The toggle and the warning below it share a flat edge
        if (warning != null) {
            mainToggle.corners.bottom = PageRows.BottomCorner.Flat
            warning.corners.top = PageRows.TopCorner.Flat
        }

        // With the shortcut off, or the new UI options disabled, the page shows only section 0:
        // the toggle and its hint.
        if (!isEnableShortcut) return sectionList

        if (!slConfigLazy.isSpeedLimitNewUIOptionsEnabled()) return sectionList

        val listOverSpeed = arrayListOf<ListItem.Item>()
        // This section is added only when the over-speed options produced rows. Ids 1 and 3 are
        // used, and id 2 is not.
        loadOverSpeedItems(listOverSpeed, isPaidProgramAvailable)
        if (listOverSpeed.isNotEmpty()) sectionList.add(DataSection(1, listOverSpeed))

        val useShowOnOpenMap = arrayListOf<ListItem.Item>()
        val isGrantedUsageStatsPermission = PermissionUtils.hasUsageStatsAccess(context)
        val isShowOnMap = settingUseCase.isShowOnOpenMap()
        // With usage-stats access the plain toggle is shown. Without it the toggle carries warning
        // row 19, whose click requests usage access in handleViewEvent.
        if (isGrantedUsageStatsPermission) {
            useShowOnOpenMap.add(
                ShowOnOpenMapToggle(
                    itemId = 6,
                    title = App.instance.getString(R.string.setting_speed_limit_show_on_open_map),
                    isChecked = isShowOnMap,
                    visible = isEnableShortcut
                )
            )
        } else {
            val warningRow = PageRows.Warning(
                itemId = 19,
                message = context.getString(R.string.msg_grant_permission_upgrade_feature),
                action = context.getString(R.string.grant_permission)
            )
            // The warning row is flattened on both edges and the toggle on its bottom, so they
            // render as one joined block.
            warningRow.corners.top = PageRows.TopCorner.Flat
            warningRow.corners.bottom = PageRows.BottomCorner.Flat
            val toggleWithWarning = ShowOnOpenMapToggleWithWarning(
                itemId = 6,
                title = context.getString(R.string.setting_speed_limit_show_on_open_map),
                isChecked = isShowOnMap,
                visible = isEnableShortcut,
                warningRow = warningRow
            )
            toggleWithWarning.corners.bottom = PageRows.BottomCorner.Flat
            useShowOnOpenMap.add(toggleWithWarning)
        }

        if (useShowOnOpenMap.isEmpty()) return sectionList

        sectionList.add(DataSection(3, useShowOnOpenMap))


        return sectionList
    }

    private suspend fun loadOverSpeedItems(result: ArrayList<ListItem.Item>, isPaidProgramAvailable: Boolean) {
        // Nothing is added unless over-speed is enabled in config and the paid program is
        // available.
        if (!slConfigService.isOverSpeedEnabled() || !isPaidProgramAvailable) return
        val actions = listOf(
            OverSpeedOption(0, "Tắt tiếng", AlertType.Display.instance),
            OverSpeedOption(1,  "Âm báo", AlertType.Chime.instance),
            OverSpeedOption(2,  "Giọng nói", AlertType.Voice.instance)
        )
        val overSpeedTypeOption = settingUseCase.getSpeedLimitOverSpeedType()
        // The stored type is matched by id against options 0 to 2. With no match, the summary is
        // empty and no option is preselected.
        val actionOption = actions.firstOrNull { it.itemId == overSpeedTypeOption.id }

        result.add(
            OverSpeedSetting(
                itemId = 17,
                title = UiUtils.getStringRes(R.string.speed_limit_overspeed_setting_title),
                summary = actionOption?.label.orEmpty(),
                value = actionOption,
                options = actions
            )
        )

        val listOffsets = arrayListOf<OverSpeedOption>().apply {
            // This yields five options: -10, -5, 0, 5 and 10. Each option's id and value are the
            // offset itself, and negative offsets are labelled by their absolute value.
            for (speed in -10..+10 step 5) {
                val message = when {
                    speed < 0 -> "Kém giới hạn ${abs(speed)}km/h"
                    speed > 0 -> "Hơn giới hạn ${speed}km/h"
                    else -> "Bằng tốc độ giới hạn"
                }
                val speedType = speed
                add(OverSpeedOption(itemId = speedType, label = message, value = speedType))
            }
        }
        val overSpeedOffset = settingUseCase.getSpeedLimitOverSpeedOffset()
        // A stored offset outside the five steps, such as 3, matches nothing, so the row shows an
        // empty summary.
        val offsetOption = listOffsets.firstOrNull { it.itemId == overSpeedOffset }
        result.add(
            OverSpeedSetting(
                itemId = 18,
                title = "Ngưỡng cảnh báo",
                summary = offsetOption?.label.orEmpty(),
                value = offsetOption,
                options = listOffsets
            )
        )
    }

    fun getEventSender(): TormeZa = statusServiceLazy

    /** The rows are rebuilt: a change went through, or the floating button showed or hid. */
    internal fun refreshItems() = onSettingChanged()

    /** A change did not go through: the page is restored. */
    internal fun resetItems() = onSettingChangeFailed()

    /** The location permission was asked for; on a grant its warning goes. */
    fun onEnabledChanged() = onSettingChanged()

    /**
     * The requested class is ignored: a SpeedLimitSettingViewModel is always built and cast to T,
     * so this factory must only be asked for that type.
     */
    class Factory(
        private val settingUseCase: SettingUseCase,
        private val slConfigService: SLConfigService
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SpeedLimitSettingViewModel(settingUseCase, slConfigService) as T
    }
}
