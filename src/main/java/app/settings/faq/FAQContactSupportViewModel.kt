/*
 * Builds the one contact-support row for a settings page. Text, sub-text and QR code URL from the
 * server data are used when they are not empty. Otherwise the code falls back to string resources
 * and a support link, chosen by the result of a device status check. The text and sub-text are
 * then parsed as HTML.
 */
package app.settings.faq

import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.service.IDProviderService
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.list.ListItem
import app.list.PageRows
import app.model.DeviceStatus
import java.net.URLEncoder
import json.JsonObject
import kotlinx.coroutines.async
import org.koin.core.component.get
import settings.viewmodel.PageSettingViewModel

/**
 * Takes SettingUseCase from its constructor, which Factory supplies; TorviVikUseCase is resolved
 * from Koin on first use.
 */
class FAQContactSupportViewModel(
    private val settingUseCase: SettingUseCase
) : PageSettingViewModel() {

    private val torviVikUseCase by lazy { get<TorviVikUseCase>() }

    /**
     * The drawer shows the contact-support row, then a 6 dp spacer with id -1.
     */
    override suspend fun fetchDrawerItems(): List<ListItem> {
        return loadSettingItems() + PageRows.Spacer(
            id = -1,
            heightDp = 6
        )
    }

    suspend fun loadSettingItems(): List<ListItem> {
        val data = settingUseCase.getHelpFAQContactSupportData()

        // Starts in viewModelScope before the fallbacks are chosen and is awaited only when the
        // server sub-text or QR URL is empty; it is true only when checkActivateStatus returns a
        // DisconnectedStatus.
        val isTorviVikActivated = viewModelScope.async {
            torviVikUseCase.checkActivateStatus(
                deviceName = "Zulex",
            ) is DeviceStatus.DisconnectedStatus
        }

        val text = data.text.takeIf { it.isNotEmpty() }
            ?: getStringRes(R.string.help_faq_contact_support_text)
        // A second await at the QR URL step returns the same completed result, so the status check
        // runs once.
        val subText = data.subText.takeIf { it.isNotEmpty() } ?: if (isTorviVikActivated.await())
            getStringRes(R.string.help_faq_contact_support_sub_text_support_plus)
        else
            getStringRes(R.string.help_faq_contact_support_sub_text)

        val qrCodeUrl = data.qrCodeUrl.takeIf { it.isNotEmpty() } ?: if (isTorviVikActivated.await())
            // If reading the app key or user id, or the encoding, throws any exception, the fixed
            // support link is used instead.
            runCatching {
                // App key and user id are passed to the support page as an encoded JSON query value
                val dataJson = JsonObject().apply {
                    put(torviVikUseCase.getSystemAppKey(), "sak")
                    put(get<IDProviderService>().getUserId(), "cuid")
                }
                "https://support.example/g/support247?kv=4&kd=${
                    URLEncoder.encode(dataJson.toString(), "UTF-8")
                }"
            }.getOrDefault("https://m.me/example-support")
        else
            "https://m.me/example-support"

        // FROM_HTML_MODE_COMPACT turns markup in resource or server strings into styled Spanned
        // text for the row.
        return listOf(
            PageRows.ContactSupport(
                text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT),
                subText = HtmlCompat.fromHtml(subText, HtmlCompat.FROM_HTML_MODE_COMPACT),
                qrCodeUrl = qrCodeUrl
            )
        )
    }

    /**
     * Ignores modelClass and always builds this view model with the given use case, so the cast is
     * unchecked.
     */
    class Factory(private val settingUseCase: SettingUseCase) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FAQContactSupportViewModel(settingUseCase) as T
        }
    }
}
