package app.settings.faq

import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment
import org.koin.android.ext.android.get
import settings.viewmodel.PageSettingViewModel

class FaqContactSupportSection : PageSettingFragment() {
    override fun getName(): String {
        return "FAQContactSupport"
    }

    /**
     * Built on first access. The provider scoped to this fragment reuses a stored
     * ContactSupportViewModel if present, so the factory runs once per store.
     */
    private val viewModel: ContactSupportViewModel by lazy {
        val settingUseCase = get<SettingUseCase>()
        ViewModelProvider(
            this, ContactSupportViewModel.Factory(settingUseCase = settingUseCase)
        )[ContactSupportViewModel::class.java]
    }

    override fun getViewModel(): PageSettingViewModel {
        return viewModel
    }
}
