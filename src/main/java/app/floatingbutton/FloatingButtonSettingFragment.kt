/*
 * Settings page for the floating button. The view model is built lazily through a factory that
 * gets its config and setting use cases from Koin. The base page reads that view model through the
 * `viewModel` override. Switch events are handled here and do not reach the base handler. Action,
 * status and entry items fall through to the base `handleEvent`.
 */
package app.floatingbutton

import ai.zalo.kiki.auto.specific.lifecycle_aware.PermissionController
import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import androidx.lifecycle.ViewModelProvider
import app.permission.PermissionUtils
import app.settings2.PageSettingFragment
import app.settings2.SettingItem
import org.koin.android.ext.android.get
import settings.viewmodel.PageSettingViewModel

class FloatingButtonSettingFragment : PageSettingFragment(null) {

    override val name: String = "FloatingButtonSetting"

    private val viewModel4: FloatingButtonSettingViewModel by lazy {
        ViewModelProvider(
            this,
            FloatingButtonSettingViewModel.ViewModelFactory(configUseCase = get<ConfigUseCase>(), settingUseCase = get<SettingUseCase>())
        )[FloatingButtonSettingViewModel::class.java]
    }

    override val viewModel: PageSettingViewModel get() = viewModel4

    /**
     * Returns true for any switch and for any item type not listed, so only Action, Status and
     * Entry items are handled by the base page.
     */
    override suspend fun handleEvent(item: SettingItem): Boolean {
        return when (item) {
            is SettingItem.Switchable -> {
                when (item) {
                    // Turning the switch on requests permissions only if the activity does not
                    // already have the required ones.
                    SettingItem.Switchable.SwitchOn.INSTANCE -> requirePermissionInitialization()
                    // Turning the switch off saves nothing here; it only opens the system
                    // notification-listener settings.
                    SettingItem.Switchable.SwitchOff.INSTANCE ->  PermissionUtils.openNotificationListenerSettings(requireActivity())
                    else -> Unit
                }
                return true
            }
            is SettingItem.Action, is SettingItem.Status, is SettingItem.Entry ->
                super.handleEvent(item)
            else -> true
        }
    }

    private fun requirePermissionInitialization() {
        // The host activity must be a CarMainActivity, or this cast throws.
        requireActivity().let {
            (it as CarMainActivity).permissionController
        }.takeIf { !PermissionController.hasRequiredPermissions(requireActivity()) }?.requestPermissions(true, true, false)
    }
}
