/*
 * Builds the rows of the compound command settings page and reacts to its toggles.
 * fetchDrawerItems takes the rows from loadSettingItems and appends a spacer, while
 * refreshDrawerItems rebuilds them only when the use case reports the page visible. handleAction
 * lets the base class try each action first, then handles the two toggles. For either toggle it
 * emits a short delay event, writes the value, emits a no-delay event, and then reloads or
 * re-loads settings depending on whether the write succeeded. The split screen toggle and its
 * footer are only built while compound command is enabled and the device supports split screen.
 */
package app.compoundcommand

import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.auto.utils.getTextRes
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.car.R
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.autolog.config.ScreenSettingsSource
import app.list.ListEvent
import app.list.ListAction
import app.list.ListItem
import app.list.PageRows
import app.request.CarDeviceAdapter
import app.settings2.SettingItem
import org.koin.core.component.inject
import settings.viewmodel.PageSettingViewModel

class CompoundCommandSettingViewModel(
    private val settingUseCase: SettingUseCase,
    private val serverConfigUseCase: ScreenSettingsSource
) : PageSettingViewModel() {
    /**
     * Resolved once, on first read, through Koin injection, so the device is asked about split
     * screen support at most once per view model.
     */
    private val isSplitScreenSupported by lazy {
        val carDeviceAdapter: CarDeviceAdapter by inject()
        carDeviceAdapter.isSplitScreenSupported()
    }

    override suspend fun fetchDrawerItems(): List<ListItem> = buildList {
        addAll(this@CompoundCommandSettingViewModel.loadSettingItems())
        add(PageRows.Spacer())
    }

    override suspend fun refreshDrawerItems() {
        // When the page is reported hidden, no rows are rebuilt and only a spacer item is emitted
        // on events.
        val isTorviVikCompoundCommandTabVisible = settingUseCase.isTorviVikCompoundCommandSettingVisible()
        if (isTorviVikCompoundCommandTabVisible) {
            super.refreshDrawerItems()
        } else {
            events.emit(SettingItem.Spacer.INSTANCE)
        }
    }

    override suspend fun handleAction(event: ListAction): Boolean {
        // Actions the base class handles stop here, so its handling takes precedence over the
        // toggles below.
        if (super.handleAction(event)) {
            return true
        }

        return when {
            // The event's showDivider value is what gets written to the setting. The two delay
            // events bracket the suspend write. On success, reloadSetting runs and the action is
            // logged, which lets the split screen rows appear or vanish. On failure, loadSettings
            // is called instead and nothing is logged.
            event is ListEvent.ItemWithDivider && event.item.id == VIEW_ID_COMPOUND_COMMAND -> {
                events.emit(SettingItem.Delay.ShortDelay())
                val updateSuccess = settingUseCase.setIsTorviVikCompoundCommandEnabled(event.showDivider)
                events.emit(SettingItem.Delay.NoDelay.INSTANCE)
                if (updateSuccess) {
                    reloadSetting()
                    logSettingAction(logValue = "compound_command")
                } else {
                    loadSettings()
                }
                true
            }

            // Same sequence as the compound command toggle, but for the split screen setting and
            // logged under its own value.
            event is ListEvent.ItemWithDivider && event.item.id == VIEW_ID_SPLIT_SCREEN -> {
                events.emit(SettingItem.Delay.ShortDelay())
                val updateSuccess = settingUseCase.setIsTorviVikCompoundCommandSplitScreenEnabled(event.showDivider)
                events.emit(SettingItem.Delay.NoDelay.INSTANCE)
                if (updateSuccess) {
                    reloadSetting()
                    logSettingAction(logValue = "split_screen")
                } else {
                    loadSettings()
                }
                true
            }

            else -> false
        }
    }

    /**
     * Row order is the compound command toggle, its footer, then optionally the split screen
     * toggle and footer. For example, with compound command disabled, exactly two rows are
     * returned.
     */
    suspend fun loadSettingItems() = buildList {
        val isTorviVikCompoundCommandEnabled = settingUseCase.isTorviVikCompoundCommandEnabled()
        add(
            PageRows.Toggle(
                id = VIEW_ID_COMPOUND_COMMAND,
                title = getTextRes(R.string.compound_command_title),
                topDivider = true,
                checked = isTorviVikCompoundCommandEnabled
            ).apply { style.background = ListItem.Background.Default }
        )
        // The server description is preferred, and the bundled string is used when it is null.
        // Either one is parsed as HTML in compact mode.
        add(
            PageRows.Footer(
                id = VIEW_ID_COMPOUND_COMMAND_FOOTER,
                text = HtmlCompat.fromHtml(
                    serverConfigUseCase.getCompoundCommandDescription()
                        ?: getStringRes(R.string.compound_command_warning_description),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            )
        )
        // Both conditions are required. With compound command on but split screen unsupported,
        // only the first two rows are built.
        if (isTorviVikCompoundCommandEnabled && isSplitScreenSupported) {
            add(
                PageRows.Toggle(
                    id = VIEW_ID_SPLIT_SCREEN,
                    title = getStringRes(R.string.compound_command_split_screen_title),
                    topDivider = true,
                    checked = settingUseCase.isTorviVikCompoundCommandSplitScreenEnabled()
                ).apply { style.background = ListItem.Background.Default }
            )
            add(
                PageRows.Footer(
                    id = VIEW_ID_SPLIT_SCREEN_FOOTER,
                    text = HtmlCompat.fromHtml(
                        serverConfigUseCase.getSplitScreenDescription()
                            ?: getStringRes(R.string.compound_command_split_screen_warning_description),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                )
            )
        }
    }

    /**
     * Ignores modelClass and always builds this view model, so the cast to T is unchecked.
     */
    class ViewModelFactory(
        private val settingUseCase: SettingUseCase,
        private val serverConfigUseCase: ScreenSettingsSource
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CompoundCommandSettingViewModel(settingUseCase, serverConfigUseCase) as T
        }
    }

    private companion object {
        /**
         * handleAction matches event.item.id against these ids. The footer ids are given to rows
         * but no action handles them.
         */
        const val VIEW_ID_COMPOUND_COMMAND = 20
        const val VIEW_ID_COMPOUND_COMMAND_FOOTER = 21

        const val VIEW_ID_SPLIT_SCREEN = 22
        const val VIEW_ID_SPLIT_SCREEN_FOOTER = 23
    }
}
