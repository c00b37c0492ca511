/*
 * A settings fragment named "FAQSetting" that takes its page rows and click handling from a
 * HelpFAQSettingViewModel, created on first access through its Factory and scoped to this
 * fragment.
 */
package app.settings.faq

import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment
import settings.viewmodel.PageSettingViewModel

class FaqSettingItem : PageSettingFragment(null) {

    override val name: String
        get() = settingName

    override val viewModel: PageSettingViewModel
        get() = faqSettingViewModel

    private val settingName = "FAQSetting"
    private val faqSettingViewModel: HelpFAQSettingViewModel by lazy {
        ViewModelProvider(
            this,
            HelpFAQSettingViewModel.Factory(),
        )[HelpFAQSettingViewModel::class.java]
    }
}
