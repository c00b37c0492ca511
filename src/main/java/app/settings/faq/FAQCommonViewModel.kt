/*
 * Supplies the rows of the common FAQ settings page: one FAQ item built from the use case's help
 * data, then a spacer. Each of the text, sub text and link falls back to a string resource or a
 * fixed link when the fetched value is empty. The nested factory lets a ViewModelProvider build
 * this model with its use case.
 */
package app.settings.faq

import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.list.ListItem
import app.list.PageRows
import settings.viewmodel.PageSettingViewModel

class FAQCommonViewModel(
    private val settingUseCase: SettingUseCase
) : PageSettingViewModel() {

    override suspend fun fetchDrawerItems(): List<ListItem> {
        val commonFaqItems = loadSettingItems()
        return mutableListOf<ListItem>().apply {
            addAll(commonFaqItems)
            // The spacer always comes after the FAQ row, so it closes the list.
            add(PageRows.Spacer(-1, 6))
        }
    }

    suspend fun loadSettingItems(): List<ListItem.Item> {
        val helpFAQCommonData = settingUseCase.getHelpFAQCommonData()
        // Both texts are parsed as HTML in compact mode, so markup in either the fetched or the
        // fallback text becomes styled spans.
        val text = helpFAQCommonData.text.takeIf { it.isNotEmpty() }
            ?: getStringRes(R.string.help_faq_common_text)
        val subText = helpFAQCommonData.subText.takeIf { it.isNotEmpty() }
            ?: getStringRes(R.string.help_faq_common_sub_text)
        val textUrl =
            helpFAQCommonData.qrCodeUrl.takeIf { it.isNotEmpty() }
                ?: "https://support.example/s/faq?kv=1&kd=PLACEHOLDER"
        return listOf(
            PageRows.FaqItem(
                textQuestion = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT),
                textQuestionContent = HtmlCompat.fromHtml(subText, HtmlCompat.FROM_HTML_MODE_COMPACT),
                url = textUrl
            )
        )
    }

    class FaqCommonViewModelFactory(private val settingUseCase: SettingUseCase) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This ignores modelClass and always builds this model, so it suits only requests for
            // FAQCommonViewModel.
            return FAQCommonViewModel(settingUseCase) as T
        }
    }
}
