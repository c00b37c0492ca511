/*
 * Supplies the help FAQ page: two section rows with arrows, each followed by a hint, then a
 * trailing spacer. Clicks are offered to the base class first. If it does not handle them, clicks
 * on the two sections emit the common-questions or contact-support navigation destinations.
 */
package app.settings.faq

import ai.zalo.kiki.auto.utils.getTextRes
import ai.zalo.kiki.car.R
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.list.ListEvent
import app.list.ListItem
import app.list.PageRows
import app.list.ListAction
import app.onboarding2.NavDestination
import app.settings2.SettingItem
import settings.viewmodel.PageSettingViewModel

class HelpFAQSettingViewModel : PageSettingViewModel() {

    /**
     * Section ids 1 and 3 leave room for each hint at section id + 1 (2 and 4), so row ids stay
     * distinct; the spacer uses -1.
     */
    companion object {
        private const val COMMON_QUESTIONS_ID = 1
        private const val CONTACT_SUPPORT_ID = 3
    }

    override suspend fun fetchDrawerItems(): List<ListItem> {
        return listOf(
            PageRows.Section(
                id = COMMON_QUESTIONS_ID,
                text = getTextRes(R.string.help_faq_title_common_issues)
            ).apply {
                // No leading icon and a trailing arrow show the section as a row that leads to
                // another page.
                decor.leading = ListItem.Leading.None
                decor.trailing = ListItem.Trailing.Arrow
            },

            PageRows.Hint(
                id = COMMON_QUESTIONS_ID + 1,
                text = getTextRes(R.string.help_faq_title_hint_common_issues)
            ),

            PageRows.Section(
                id = CONTACT_SUPPORT_ID,
                text = getTextRes(R.string.help_faq_title_contact_support)
            ).apply {
                decor.leading = ListItem.Leading.None
                decor.trailing = ListItem.Trailing.Arrow
            },
            PageRows.Hint(
                id = CONTACT_SUPPORT_ID + 1,
                text = getTextRes(R.string.help_faq_title_hint_contact_support)
            ),
        ) + PageRows.Spacer(
            id = -1,
            heightDp = 6
        )
    }

    /**
     * Returns true when the event is consumed. Base handling wins first, then only Clickable items
     * with id 1 or 3 navigate. Other ids, such as the hints at 2 and 4, and events that are not
     * item events all return false.
     */
    override suspend fun handleAction(event: ListAction): Boolean {
        if (super.handleAction(event)) return true

        val item = (event as? ListEvent.ItemEvent)?.item

        if (item is ListItem.Clickable && item.id == COMMON_QUESTIONS_ID) {
            // Wraps the destination in a SettingItem.DataItem so collectors of events receive
            // where to go.
            events.emit(SettingItem.DataItem(NavDestination.FaqCommonQuestionSetting.INSTANCE))
            return true
        }

        if (item is ListItem.Clickable && item.id == CONTACT_SUPPORT_ID) {
            events.emit(SettingItem.DataItem(NavDestination.FaqContactSupportSetting.INSTANCE))
            return true
        }

        return false
    }

    /**
     * Ignores modelClass and always returns a new HelpFAQSettingViewModel, so it only fits
     * requests for that class.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return HelpFAQSettingViewModel() as T
        }
    }

}
