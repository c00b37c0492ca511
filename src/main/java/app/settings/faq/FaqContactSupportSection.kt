package app.settings.faq

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment
import org.koin.android.ext.android.get
import settings.viewmodel.PageSettingViewModel

class FaqContactSupportSection : PageSettingFragment() {
    override val name: String get() {
        return "FAQContactSupport"
    }

    /**
     * Built on first access. The provider scoped to this fragment reuses a stored
     * FAQContactSupportViewModel if present, so the factory runs once per store.
     */
    private val sectionViewModel: FAQContactSupportViewModel by lazy {
        val settingUseCase = get<SettingUseCase>()
        ViewModelProvider(
            this, FAQContactSupportViewModel.Factory(settingUseCase = settingUseCase)
        )[FAQContactSupportViewModel::class.java]
    }

    override val viewModel: PageSettingViewModel get() {
        return sectionViewModel
    }
}
