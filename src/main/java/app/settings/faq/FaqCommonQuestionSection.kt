/*
 * Shows the common FAQ page as a settings fragment named FAQCommonQuestion. Its FAQCommonViewModel
 * is built lazily on first access through a ViewModelProvider scoped to this fragment, with the
 * SettingUseCase taken from Koin.
 */
package app.settings.faq

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment
import org.koin.android.ext.android.get
import settings.viewmodel.PageSettingViewModel

class FaqCommonQuestionSection : PageSettingFragment() {
    override val name: String get() {
        return "FAQCommonQuestion"
    }

    private val sectionViewModel: FAQCommonViewModel by lazy {
        val settingUseCase = get<SettingUseCase>()
        ViewModelProvider(
            this, FAQCommonViewModel.FaqCommonViewModelFactory(settingUseCase)
        ).get(FAQCommonViewModel::class.java)
    }

    override val viewModel: PageSettingViewModel get() {
        return sectionViewModel
    }
}
