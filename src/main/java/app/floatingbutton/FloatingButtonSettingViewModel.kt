/*
 * Builds the floating-button settings page: a switch header with an optional warning, a hint, and,
 * when the button is on and the needed permissions are present, dropdowns for display size and
 * opacity. buildSetting gets its sections from loadSettingItems, copies the first section into the
 * drawer holder and lays all sections out with borders. handleViewEvent routes switch changes,
 * warning actions and dialog answers. Toggling writes through settingUseCase, brackets the write
 * with delay events and reports success to the event bus, whose stateFlow in turn triggers reloads
 * once the first load has finished. Disabling can suspend on a confirmation dialog, and a stored
 * continuation carries the user's answer back from handleViewEvent.
 */
package app.floatingbutton

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.utils.UiUtils
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.content.Context
import android.os.Build
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.onboarding3.ActionResult
import app.tormeza.TormeZa
import app.list.DataSection
import app.list.ItemEvent
import app.list.ListItem
import app.list.ListEvent
import app.list.PageRows
import app.list.PopupEvent
import app.list.SectionHolder
import app.auto.OnboardingStatus
import app.prompt.Prompt
import settings.viewmodel.PageSettingViewModel
import app.settings2.SettingItem
import app.floatingbutton2.Visibility
import config.NotificationAccess
import app.ui.model.ScoreTier
import app.ui.model.SpeedTier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.get

class FloatingButtonSettingViewModel(
    private val configUseCase: ConfigUseCase,
    private val settingUseCase: SettingUseCase
) : PageSettingViewModel() {
    /**
     * Set by performLoadSetting; until then, emissions of the bus stateFlow are ignored, so no
     * reload runs before the first load completes.
     */
    private var settingsLoaded = false
    /**
     * Holds the coroutine suspended in applyFloatingButtonToggle while the disable dialog is
     * shown; handleViewEvent resumes it with whether the dialog was confirmed, then clears it. A
     * second pending dialog would overwrite the stored continuation.
     */
    private var enabledContinuation: Continuation<Boolean>? = null
    /**
     * Both lazies resolve their instance through Koin on first use only.
     */
    private val onboardingService = kotlin.lazy { get<OnboardingStatus>() }
    private val eventBusLazy = kotlin.lazy { get<TormeZa>() }

    /**
     * Turns a size tier and its label into a dropdown option whose type is the tier id and whose
     * id is the label, so the stored setting can be matched back by tier id; the private
     * constructor leaves INSTANCE as the only instance.
     */
    private class DisplaySizeItemFactory private constructor() :
        (SpeedTier, String) -> PageRows.Decor<SpeedTier> {
        companion object {
            val INSTANCE = DisplaySizeItemFactory()
        }

        override fun invoke(displaySize: SpeedTier, name: String): PageRows.Decor<SpeedTier> {
            return PageRows.Decor(
                type = displaySize.id,
                id = name,
                item = displaySize
            )
        }
    }

    /**
     * Same mapping as DisplaySizeItemFactory, for opacity tiers.
     */
    private class DisplayOpacityItemFactory private constructor() :
        (ScoreTier, String) -> PageRows.Decor<ScoreTier> {
        companion object {
            val INSTANCE = DisplayOpacityItemFactory()
        }

        override fun invoke(displayOpacity: ScoreTier, name: String): PageRows.Decor<ScoreTier> {
            return PageRows.Decor(
                type = displayOpacity.id,
                id = name,
                item = displayOpacity
            )
        }
    }

    /**
     * Always builds a new FloatingButtonSettingViewModel from the given use cases; the cast is
     * unchecked, so it only fits requests for this class.
     */
    class ViewModelFactory(
        private val configUseCase: ConfigUseCase,
        private val settingUseCase: SettingUseCase
    ) :
        ViewModelProvider.Factory {
        public override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FloatingButtonSettingViewModel(configUseCase, settingUseCase) as T
        }
    }

    /**
     * Holds a copy of the first built section's items, replaced on every buildSetting call.
     */
    private val drawerState = SectionHolder()
    private var initialized = false

    /**
     * Each emission of the bus state reloads the page, which keeps the hiding warning current
     * because loadSettingItems checks the same stateFlow; the collector runs on IO for the life of
     * viewModelScope.
     */
    init {
        if (!initialized) {
            initialized = true
            viewModelScope.launch(Dispatchers.IO) {
                getEventBus().stateFlow.collect {
                    if (settingsLoaded) {
                        reloadSetting()
                    }
                }
            }
        }
    }

    /**
     * result becomes true only when settingUseCase accepts the write; a declined dialog or a
     * failed write leaves it false, so nothing is tracked.
     */
    private suspend fun applyFloatingButtonToggle(enabled: Boolean) {
        var result = false
        if (enabled) {
            withContext(Dispatchers.IO) {
                // As on disabling: the short delay brackets the write, and the button watcher
                // hears of a successful one (an enabled level-1 FullActionResult turns it on).
                events.emit(SettingItem.Delay.ShortDelay())
                result = settingUseCase.setIsFloatingButtonEnabled(true)
                // A failed write clears the delay and calls refreshSetting without notifying the
                // bus; only a success is reported and followed by reloadSetting.
                if (!result) {
                    events.emit(SettingItem.Delay.NoDelay.INSTANCE)
                    refreshSetting()
                } else {
                    getEventBus().onSystemEvent(ActionResult.BaseActionResult.FullActionResult(1, false, 6))
                    events.emit(SettingItem.Delay.NoDelay.INSTANCE)
                    reloadSetting()
                }
            }
        } else {
            // The confirmation dialog depends on the device brand of the build
            val shouldConfirmDisable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && "Northwind" != "Contoso"
            // On the dialog path, the coroutine stays suspended until handleViewEvent resumes it
            // with true for a Confirmed result and false for any other result; an unanswered
            // dialog leaves it waiting.
            val shouldDisable = if (shouldConfirmDisable) {
                events.emit(
                    SettingItem.ListItemWrapper(
                        Prompt.DualActionPrompt(
                            1,
                            HtmlCompat.fromHtml(
                                configUseCase.getStr("control_panel_disabled_dialog@title", UiUtils.getStringRes(R.string.str_off_floating_button_popup_title), true),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            ),
                            HtmlCompat.fromHtml(
                                configUseCase.getStr("control_panel_disabled_dialog@description", UiUtils.getStringRes(R.string.str_off_floating_button_popup_message), true),
                                HtmlCompat.FROM_HTML_MODE_COMPACT
                            ),
                            configUseCase.getStr("control_panel_disabled_dialog@primary_action", UiUtils.getStringRes(R.string.str_off_floating_button_popup_primary_action), true),
                            configUseCase.getStr("control_panel_disabled_dialog@secondary_action", UiUtils.getStringRes(R.string.cancel), true)
                        )
                    ))
                // Wait until the user answers the dialog
                suspendCoroutine<Boolean> { enabledContinuation = it }
            } else {
                true
            }
            // Declined: no write happens, and InfoText is emitted instead of the delay events.
            if (!shouldDisable) {
                result = false
                events.emit(SettingItem.InfoText.INSTANCE)
            } else {
                events.emit(SettingItem.Delay.ShortDelay())
                result = settingUseCase.setIsFloatingButtonEnabled(false)
                if (!result) {
                    events.emit(SettingItem.Delay.NoDelay.INSTANCE)
                    refreshSetting()
                } else {
                    // A successful disable is reported as SimpleActionResult(1, true), mirroring
                    // the FullActionResult sent on enabling.
                    getEventBus().onSystemEvent(ActionResult.BaseActionResult.SimpleActionResult(1, true))
                    events.emit(SettingItem.Delay.NoDelay.INSTANCE)
                    reloadSetting()
                }
            }
        }
        if (result) {
            trackSettingChanged("floating_button_enabled")
        }
    }

    fun getEventBus(): TormeZa {
        return eventBusLazy.value
    }

    /**
     * The sections from loadSettingItems are laid out in order, and a trailing spacer is always
     * appended, even when no section is built.
     */
    override suspend fun buildSetting(): List<ListItem> {
        val settings =
            loadSettingItems()
        // Keep the first section's items for the drawer
        if (settings.isNotEmpty()) {
            val drawerItems = drawerState.section.items
            // Locking the list itself makes the clear and the refill one step for any code that
            // synchronizes on the same list.
            synchronized(drawerItems) {
                drawerItems.clear()
                drawerItems.addAll(settings[0].items)
            }
        }
        val sections = ArrayList<ListItem>()
        // The section index is passed along, so each section is bordered with its position known;
        // for example, the dropdown section is index 1 when it exists.
        for (index in 0 until settings.size) {
            applyItemBorders(sections, settings[index].items, index)
        }

        sections.add(PageRows.Spacer(-1, 6))
        return sections
    }

    /**
     * Ids 3 and 4 are the size and opacity dropdowns built in loadSettingItems, and the value type
     * must match too. For example, picking a SpeedTier in dropdown 3 saves it, reloads, sends
     * SignSizeChanged and tracks "speed_limit@sign_size"; any other pick is only tracked as
     * "unknown" after the superclass handles it.
     */
    override suspend fun handleSelectDrawerItem(item: PageRows.DrawerOwner, button: PageRows.DrawerOption) {
        super.handleSelectDrawerItem(item, button)
        val value = button.value
        val key = if (item.id == 3 && value is SpeedTier) {
            settingUseCase.setSpeedLimitDisplaySize(value)
            reloadSetting()
            getEventBus().onSystemEvent(ActionResult.SignSizeChanged)
            "speed_limit@sign_size"
        } else if (item.id == 4 && value is ScoreTier) {
            settingUseCase.setSpeedLimitDisplayOpacity(value)
            reloadSetting()
            getEventBus().onSystemEvent(ActionResult.OpacityChanged)
            "speed_limit@opacity"
        } else {
            "unknown"
        }
        trackSettingChanged(key)
    }

    /**
     * Section 0, holding the header and hint, is always returned; the dropdown section is added
     * only when the button is enabled and no permission is lacking.
     */
    private suspend fun loadSettingItems(): List<DataSection> {
        val sections = ArrayList<DataSection>()
        val context = getKoin().get<Context>()
        val isButtonEnabled = settingUseCase.isFloatingButtonEnabled()
        val hasOverlayPermission = PermissionController.canDrawOverlays(App.getInstance())
        val onboardingNotificationState = onboardingService.value.notificationAccess()
        // A notification permission is needed only when onboarding reports access Missing and the
        // listener is still not granted.
        val needsNotificationPermission =
            onboardingNotificationState is NotificationAccess.Missing && !onboardingService.value.isNotificationListenerGranted()
        // Warnings take precedence in order: notification (10), then overlay (9), then hiding
        // (25). For example, with both permissions lacking, only warning 10 is shown.
        val warning: PageRows.Warning? = if (needsNotificationPermission) {
            val description = context.getString(R.string.msg_grant_notification_listener_permission_warning_description)
            // The grant action is offered only when access is Requestable; otherwise the warning
            // carries an empty action.
            val action = if (onboardingNotificationState == NotificationAccess.Requestable) {
                context.getString(R.string.grant_permission)
            } else {
                ""
            }
            PageRows.Warning(10, description, action)
        } else if (!hasOverlayPermission) {
            PageRows.Warning(
                9,
                context.getString(R.string.str_floating_button_need_overlay_permission),
                context.getString(R.string.grant_permission)
            )
        } else if (isButtonEnabled && getKoin().get<TormeZa>().stateFlow.value == Visibility.Hidden.instance) {
            // Shown only while the button is enabled, both permissions are present and the bus
            // state equals the Hidden instance.
            PageRows.Warning(
                25,
                UiUtils.getTextRes(R.string.floating_button_is_hiding_warning_title),
                UiUtils.getTextRes(R.string.speed_limit_is_hiding_warning_action)
            )
        } else {
            null
        }
        // Id 24 is the switch that handleViewEvent reacts to. The third argument is true only when
        // the button is enabled and both permissions hold; the fourth depends on the permissions
        // alone. For example, enabled but without overlay permission gives false, false and
        // warning 9.
        val header = PageRows.SwitchHeader(
            24,
            UiUtils.getTextRes(R.string.str_setting_floating_button),
            isButtonEnabled && hasOverlayPermission && !needsNotificationPermission,
            hasOverlayPermission && !needsNotificationPermission,
            warning
        )
        sections.add(
            DataSection(
                0,
                arrayListOf<PageRows.Entry>(
                    header,
                    PageRows.Hint(2, UiUtils.getTextRes(R.string.floating_button_toggle_hint))
                )
            )
        )
        // Join the header and its warning visually
        if (warning != null) {
            header.borders.bottom = PageRows.BottomBorder.Joined
            warning.borders.top = PageRows.TopBorder.Joined
        }
        // A disabled button or any lacking permission stops after section 0, so the dropdowns
        // never show in those states.
        if (!isButtonEnabled || !(hasOverlayPermission && !needsNotificationPermission)) {
            return sections
        }

        val displayItems = ArrayList<PageRows.Entry>()
        val sizeOptions = listOf(
            DisplaySizeItemFactory.INSTANCE(SpeedTier.Maximum.instance, context.getString(R.string.display_size_very_large)),
            DisplaySizeItemFactory.INSTANCE(SpeedTier.Huge.instance, context.getString(R.string.display_size_large)),
            DisplaySizeItemFactory.INSTANCE(SpeedTier.Standard.instance, context.getString(R.string.display_size_normal)),
            DisplaySizeItemFactory.INSTANCE(SpeedTier.Medium.instance, context.getString(R.string.display_size_small)),
            DisplaySizeItemFactory.INSTANCE(SpeedTier.Low.instance, context.getString(R.string.display_size_very_small))
        )
        val currentSize = settingUseCase.getSpeedLimitDisplaySize()
        // The option is matched by tier id; when the stored tier is not among the options, the
        // dropdown gets an empty label and no selection.
        val selectedSize = sizeOptions.firstOrNull { it.type == currentSize.id }
        displayItems.add(
            PageRows.Dropdown(
                3,
                context.getString(R.string.setting_speed_warning_display_size),
                selectedSize?.id ?: "",
                selectedSize,
                sizeOptions
            )
        )

        // Same matching as for size: the option whose type equals the stored opacity id becomes
        // the selection.
        val opacityOptions = listOf(
            DisplayOpacityItemFactory.INSTANCE(ScoreTier.Unknown.instance, context.getString(R.string.díplay_opacity_auto)),
            DisplayOpacityItemFactory.INSTANCE(ScoreTier.Full.instance, context.getString(R.string.display_opacity_normal)),
            DisplayOpacityItemFactory.INSTANCE(ScoreTier.High.instance, context.getString(R.string.display_opacity_light)),
            DisplayOpacityItemFactory.INSTANCE(ScoreTier.Medium.instance, context.getString(R.string.display_opacity_very_light))
        )
        val currentOpacity = settingUseCase.getSpeedLimitDisplayOpacity()
        val selectedOpacity = opacityOptions.firstOrNull { it.type == currentOpacity.id }
        displayItems.add(
            PageRows.Dropdown(
                4,
                context.getString(R.string.setting_floating_button_display_opacity),
                selectedOpacity?.id ?: "",
                selectedOpacity,
                opacityOptions
            )
        )
        if (displayItems.isNotEmpty()) {
            sections.add(DataSection(2, displayItems))
        }
        return sections
    }

    /**
     * The superclass gets the first chance; the rest runs on IO and returns true for every case it
     * claims.
     */
    override suspend fun handleViewEvent(event: ListEvent): Boolean {
        if (super.handleViewEvent(event)) {
            return true
        }
        return withContext(Dispatchers.IO) {
            // Null for any event that is not a warning action click, so the warning branch cannot
            // match other events.
            val clickedItem = (event as? ItemEvent.WarningActionClicked)?.item
            when {
                // This call does not return until applyFloatingButtonToggle finishes, including
                // any wait on the dialog, so the dialog answer has to arrive through a separate
                // call of this method.
                event is ItemEvent.SwitchChanged && event.item.id == 24 -> {
                    applyFloatingButtonToggle(event.isChecked)
                    true
                }

                clickedItem is PageRows.SwitchHeader && clickedItem.warning != null -> {
                    // Warning 9 emits SwitchOn, 10 emits SwitchOff and 25 sends
                    // FullActionResult(5, false, 6) to the bus; any other id does nothing but
                    // still counts as handled.
                    when (clickedItem.warning?.id) {
                        9 -> events.emit(SettingItem.Switchable.SwitchOn.INSTANCE)
                        10 -> events.emit(SettingItem.Switchable.SwitchOff.INSTANCE)
                        25 -> getEventBus().onSystemEvent(ActionResult.BaseActionResult.FullActionResult(5, false, 6))
                    }
                    true
                }

                // Prompt id 1 is the disable dialog built in applyFloatingButtonToggle; when no
                // dialog is pending, the continuation is null and nothing is resumed.
                event is PopupEvent && event.prompt.id == 1 -> {
                    enabledContinuation?.safeResume(event.result is PopupEvent.Confirmed)
                    enabledContinuation = null
                    true
                }

                else -> false
            }
        }
    }

    /**
     * The flag is set only after the superclass load returns, which opens the reload path in the
     * init collector.
     */
    override suspend fun performLoadSetting() {
        super.performLoadSetting()
        settingsLoaded = true
    }

}
