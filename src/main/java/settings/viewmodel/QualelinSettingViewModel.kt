/*
 * Builds this variant's settings groups and history toggle into the LiveData of the base settings
 * view model. loadSettingGroups first publishes a loading state. A coroutine then reads the user's
 * anonymity, stored display name and avatar, voice preference and private-mode status. From these
 * it posts one success result with an account group and an "Others" group, and only after that
 * posts the history toggle.
 */
package settings.viewmodel

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.content.Context
import app.settings2.SettingGroupSpec
import app.settings2.SettingItem2
import app.settings2.SettingItem2.AccountItem
import app.settings2.SettingItem2.GroupItem
import app.settings2.SettingItem2.TermsItem
import app.settings2.SettingItem2.ToggleItem
import app.settings2.SettingItem2.VersionItem
import app.settings2.SettingItem2.WarningItem
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import ai.zalo.kiki.auto.prefs.AccountPrefs

class QualelinSettingViewModel(
    settingUseCase: SettingUseCase,
    authenticateUseCase: AuthenticateUseCase,
    slConfigService: SLConfigService
) : FragmentSettingsViewModel(
    settingUseCase,
    authenticateUseCase,
    slConfigService
) {

    override fun loadSettingGroups() {
        // This is set synchronously with value before the coroutine starts. Inside the coroutine,
        // results go out through postValue, which may be called from any thread.
        groupsLiveData.value = KResult.Loading()
        launch {
            val context: Context = GlobalContext.get().get()
            val isAnonymous: Boolean = authenticateUseCase.isAnonymousUser

            // The name and avatar come from account preferences; AccountItem carries them together
            // with the anonymity flag.
            val name: String = AccountPrefs.getInstance(App.instance).zaloDisplayName
            val avatarUrl: String = AccountPrefs.getInstance(App.instance).zaloAvatar
            val avatarItem = AccountItem(name, avatarUrl, isAnonymous)

            // Child ids are 1 for the southern voice and 2 for the northern. Their order matters
            // because the selection below indexes children[0] and children[1].
            val children = listOf(
                GroupItem.ChildItem(
                    1,
                    context.getString(R.string.setting_tts_voice_south)
                ),
                GroupItem.ChildItem(
                    2,
                    context.getString(R.string.setting_tts_voice_north)
                )
            )
            // The selected child is children[0] (id 1) when isUsingVoiceSouth() returns true,
            // otherwise children[1] (id 2).
            val ttsVoiceItem = GroupItem(
                "agent_voice",
                App.instance.getString(R.string.setting_tts_voice_title),
                children,
                if (settingUseCase.isUsingVoiceSouth()) children[0] else children[1]
            )

            val termsItem = TermsItem(App.instance.getString(R.string.setting_policy_title))
            val versionItem = VersionItem(App.instance.getString(R.string.setting_build_version_title))

            val items = arrayListOf<SettingItem2>()

            items.add(ttsVoiceItem)

            items.add(termsItem)

            items.add(
                WarningItem(
                    "report_issues",
                    context.getString(R.string.setting_report_title),
                    context.getString(R.string.setting_report_hint),
                    context.getString(R.string.setting_report_button_text)
                )
            )
            items.add(versionItem)

            // The Login group holds only the account row. Others lists voice, terms, report and
            // version in the order they were added.
            groupsLiveData.postValue(KSuccessResult(
                listOf(
                    SettingGroupSpec(
                        "Login",
                        listOf(avatarItem), 0, 4
                    ),
                    SettingGroupSpec(
                        "Others",
                        items, 0, 4
                    )
                )
            ))

            // The toggle is on when private mode is off: a private-mode status of true posts a
            // ToggleItem with false.
            val isPrivateMode = settingUseCase.getPrivateModeStatus()
            historyButtonLiveData.postValue(ToggleItem(
                    "user_history",
                    App.instance.getString(R.string.setting_user_history_button_title),
                    !isPrivateMode
                ))
        }
    }
}
