/*
 * Builds the rows of the report settings page and reacts to taps on them. Row ids tie the two
 * methods together. Id 1 navigates to the diagnose page, id 3 is consumed without further effect,
 * and id 15 starts handleReportIssues. Actions are first offered to the parent view model.
 */
package app.settings.report

import ai.zalo.kiki.auto.utils.UiUtils
import ai.zalo.kiki.car.R
import app.onboarding2.NavDestination
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.list.ListAction
import app.list.ListEvent
import app.list.ListItem
import app.list.PageRows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.settings2.SettingItem
import settings.viewmodel.PageSettingViewModel

class ReportSettingViewModel : PageSettingViewModel() {
    /**
     * The view model has no constructor arguments, so the factory ignores modelClass and always
     * returns a new ReportSettingViewModel.
     */
    class ReportSettingViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ReportSettingViewModel() as T
        }
    }

    /**
     * Row order is diagnose title, hint, report switch title, report button, then a trailing
     * spacer.
     */
    override suspend fun fetchDrawerItems(): List<ListItem> {
        val diagnoseItem = PageRows.Title(1, UiUtils.getStringRes(R.string.setting_diagnose_title)).apply {
            decor.type = ListItem.Decor.Arrow
            decor.tint = ListItem.Tint.Default
        }
        val help = PageRows.Hint(2, UiUtils.getStringRes(R.string.help_diagnose_title_hint))
        val reportIssueItem = PageRows.Title(3, UiUtils.getStringRes(R.string.setting_report_title)).apply {
            decor.type = ListItem.Decor.Switch
            decor.tint = ListItem.Tint.Default
        }
        // Id 15 must match the id that handleAction checks to start the report.
        val reportButton = PageRows.Button(15, UiUtils.getStringRes(R.string.setting_report_hint), UiUtils.getStringRes(R.string.setting_report_button_text)).apply {
            decor.type = ListItem.Decor.Button
            decor.tint = ListItem.Tint.Default
        }
        return mutableListOf<ListItem>().apply {
            addAll(listOf(diagnoseItem, help, reportIssueItem, reportButton))
            add(PageRows.Spacer(-1, 6))
        }
    }

    override suspend fun handleAction(action: ListAction): Boolean {
        // The parent class gets the first chance to handle each action; only unhandled ones fall
        // through to the ids below.
        if (super.handleAction(action)) return true
        if (action is ListEvent.ItemEvent) {
            if (action.item.id == 1) {
                events.emit(SettingItem.DataItem(NavDestination.DiagnoseSetting.INSTANCE))
                return true
            } else if (action.item.id == 3) {
                // The switch row is marked handled, with nothing else done here.
                return true
            } else if (action.item.id == 15) {
                // The report runs off the main thread in viewModelScope, so it is cancelled when
                // the view model is cleared, and true returns right away.
                this@ReportSettingViewModel.viewModelScope.launch(Dispatchers.Default) {
                    handleReportIssues()
                }
                return true
            }
        }
        return false
    }
}
