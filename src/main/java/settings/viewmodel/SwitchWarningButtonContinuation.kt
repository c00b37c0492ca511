/*
 * Reacts to a tapped warning on a setting item by picking an action from the warning's settingKey.
 * Most branches emit NoDelay on boolResultEvents and then a follow-up event. Two branches act
 * directly instead: one opens a store page and the other sends a system event. Items that are not
 * a ToggleWarningItemBase, and unmatched keys, produce nothing.
 */
package settings.viewmodel

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.car.R
import android.content.Context
import app.tormeza.TormeZa
import app.launcher.AppLauncher
import app.onboarding3.ActionResult
import app.prompt.IndexedItem
import app.settings2.SettingItem
import app.settings2.SettingItem2
import org.koin.core.component.get

suspend fun FragmentSettingsViewModel.switchWarningButtonContinuation(
    item: SettingItem2,
    scrollTo: Int,
    targetId: Int
) {
    // Items of any other type return without emitting anything.
    if (item is SettingItem2.ToggleWarningItemBase) {
        when (item.warningItem.settingKey) {
            "speed_limit_need_location_permission" -> {
                // NoDelay is emitted before the follow-up event in each of these branches, so a
                // collector receives it first.
                boolResultEvents.emit(SettingItem.Delay.NoDelay.INSTANCE)
                // scrollTo and targetId travel with the item so the receiver can locate the tapped
                // entry.
                val action = SettingItem.Toggle.ToggleState(IndexedItem(scrollTo, targetId, item))
                boolResultEvents.emit(action)
            }

            "speed_limit_need_register" -> {
                boolResultEvents.emit(SettingItem.Delay.NoDelay.INSTANCE)
                // If the item is not a QrCodeItem, this key emits only NoDelay.
                if (item is SettingItem2.QrCodeItem) {
                    // Fall back to the default form texts when none are given
                    var title = item.configData.registrationDialogTitle
                    // A blank title, for example an empty one or one of only spaces, is replaced
                    // by the bundled string resource; content follows the same rule.
                    if (title.isBlank()) {
                        title = App.instance.getString(R.string.speed_limit_paid_program_register_form_title)
                    }
                    var content = item.configData.registrationDialogContent
                    if (content.isBlank()) {
                        content = App.instance.getString(R.string.speed_limit_paid_program_register_form_content)
                    }
                    boolResultEvents.emit(
                        SettingItem.QrItem(
                            title,
                            content,
                            item.qrCodeUrl,
                            App.instance.getString(R.string.btn_ok_title),
                            IndexedItem(scrollTo, targetId, item),
                            null
                        )
                    )
                }
            }

            "floating_button_need_notification_permission",
            "wc_msg_need_notification_permission" -> {
                boolResultEvents.emit(SettingItem.Delay.NoDelay.INSTANCE)
                boolResultEvents.emit(SettingItem.Toggle.ToggleOn.INSTANCE)
            }

            "floating_button_need_overlays_permission" -> {
                boolResultEvents.emit(SettingItem.Delay.NoDelay.INSTANCE)
                boolResultEvents.emit(SettingItem.Toggle.ToggleOff.INSTANCE)
            }

            "zing_mp3_need_update" -> {
                // Uses the Context from Koin and emits no event.
                AppLauncher.openPlayStore(get<Context>(), "com.zing.mp3")
            }

            "floating_button_is_hidden" -> {
                // Unlike the other branches, this one notifies the TormeZa component instead of
                // emitting on boolResultEvents.
                val tormeZa = get<TormeZa>()
                tormeZa.onSystemEvent(ActionResult.BaseActionResult.FullActionResult(5, false, 6))
            }
        }
    }
}
