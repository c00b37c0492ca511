/*
 * Builds an AccountItem from the saved Zalo display name and avatar in AccountPrefs and the
 * authenticate use case's anonymous-user flag, read fresh on every call.
 */
package settings.viewmodel

import ai.zalo.kiki.auto.App
import app.settings2.SettingItem2
import ai.zalo.kiki.auto.prefs.AccountPrefs

class SettingsZaloSuspendLambda(val viewModel: FragmentSettingsViewModel) : suspend () -> SettingItem2.AccountItem {
    override suspend operator fun invoke(): SettingItem2.AccountItem {
        val anonymousUser = viewModel.authenticateUseCase.isAnonymousUser
        return SettingItem2.AccountItem(AccountPrefs.getInstance(App.instance).zaloDisplayName, AccountPrefs.getInstance(App.instance).zaloAvatar, anonymousUser)
    }
}
