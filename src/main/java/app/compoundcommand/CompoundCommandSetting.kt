/*
 * Hosts the compound command settings page as a fragment, creating its view model lazily through a
 * factory given two dependencies resolved by Koin.
 */
package app.compoundcommand

import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment
import org.koin.android.ext.android.get
import settings.viewmodel.PageSettingViewModel

class CompoundCommandSetting : PageSettingFragment(null) {

    override val name: String = "CompoundCommandSetting"
    override val viewModel: PageSettingViewModel by lazy {
        ViewModelProvider(
            this,
            CompoundCommandSettingViewModel.ViewModelFactory(get(), get())
        )[CompoundCommandSettingViewModel::class.java]
    }
}
