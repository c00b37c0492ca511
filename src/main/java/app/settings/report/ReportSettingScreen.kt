/*
 * Settings page for diagnosis and issue reporting, which creates its ReportSettingViewModel on
 * first access through the factory, scoped to this fragment.
 */
package app.settings.report

import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment

class ReportSettingScreen : PageSettingFragment(null) {
    override val name: String = "ReportSetting"
    override val viewModel: ReportSettingViewModel by lazy {
        ViewModelProvider(this, ReportSettingViewModel.ReportSettingViewModelFactory()).get(ReportSettingViewModel::class.java)
    }
}
