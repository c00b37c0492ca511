/*
 * Routes a click on a settings item to its action according to the item's subtype. Group clicks
 * run a view-model continuation, and update and resource items open sub pages or replace the
 * screen under the "SettingsBackStack" tag. Account clicks either confirm logout or start login,
 * and toggles update the adapter at once before the settings flags are persisted on the IO
 * dispatcher. The handler implements a function type so it can be passed wherever a click callback
 * is expected.
 */
package app.settings2

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.replaceFragment
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.data.network.NetworkTools
import ai.zalo.kiki.core.data.sharedutils.showToast
import android.os.Build
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.diagnose.MicroDiagnoseFragment
import app.onboarding2.PolicyFragment
import app.ui.settings.ConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.viewmodel.UpdateSettingsFlagsJob
import settings.viewmodel.openNavDrawerContinuation

/**
 * All navigation, view-model and adapter access goes through the fragment held here.
 */
class SettingsClickHandler(private val fragment: MainSettingFragment) : (Int, Int, SettingItem2) -> Unit {
    override fun invoke(groupPosition: Int, childPosition: Int, child: SettingItem2) {
        when (child) {
            is SettingItem2.GroupItem -> {
                // Runs in the view model's scope instead of the fragment's.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.openNavDrawerContinuation(groupPosition, childPosition, child)
                }
            }
            is SettingItem2.UpdateItem -> {
                fragment.openSubPage("check_update")
            }
            is SettingItem2.TermsItem -> {
                // Offline, or while the header is animating, a toast is shown and nothing else
                // happens.
                if (!NetworkTools.isNetworkAvailable(fragment.requireActivity()) || fragment.headerView?.animating == true) {
                    fragment.requireContext().showToast(
                        fragment.getString(R.string.setting_user_history_network_fail),
                    )
                    return
                }
                // Settings are refreshed before the policy page replaces this screen.
                fragment.viewModel.refreshSettings()
                fragment.parentFragmentManager.replaceFragment(
                    fragment = PolicyFragment.newInstance(
                        url = child.termsUrl,
                        title = fragment.requireContext().getString(R.string.setting_user_history_title),
                        bottomActionText = fragment.getString(R.string.setting_user_history_title),
                        isShowStandalone = false
                    ),
                    tag = "SettingsBackStack"
                )
                // The manager stores a result set before a listener exists, so registering after
                // the replace still receives the "Policy" result while the fragment's lifecycle
                // allows it.
                fragment.parentFragmentManager.setFragmentResultListener(
                    "Policy",
                    fragment,
                    FragmentResultListener(fragment)
                )
            }
            is SettingItem2.ResourceItem -> {
                // Only the "diagnose" and "app_update" keys act; any other key does nothing.
                if (child.settingKey == "diagnose") {
                    fragment.viewModel.refreshSettings()
                    fragment.parentFragmentManager.replaceFragment(
                        fragment = MicroDiagnoseFragment(),
                        addToBackStack = Build.VERSION.SDK_INT > Build.VERSION_CODES.M,
                        tag = "SettingsBackStack"
                    )
                } else if (child.settingKey == "app_update") {
                    fragment.openSubPage("update_shortcut")
                }
            }
            is SettingItem2.AccountItem -> {
                // A signed-in account must confirm first. The negative button has a null action,
                // and LogoutClickAction runs only on the positive button.
                if (!child.anonymous) {
                    ConfirmDialog().apply {
                        setTitle(R.string.gotech_logout_confirm_msg)
                        setMessage(R.string.logout_popup_content_message)
                        setNegativeButton(R.string.logout_popup_btn_negative, null)
                        setPositiveButton(R.string.logout_popup_btn_positive, LogoutClickAction(this, fragment) as (ConfirmDialog) -> Unit)
                        animateOnDismiss = false
                    }.showDialog(fragment.childFragmentManager)
                }else {
                    val activity = fragment.requireActivity() as CarMainActivity
                    // Anonymous and offline: the activity reports the error through its own
                    // lifecycle scope, and no login starts.
                    if (!NetworkTools.isNetworkAvailable(activity)) {
                        activity.lifecycleScope.launch {
                            handleZaloSettingsContinuation(activity)
                        }
                        return
                    }
                    fragment.navigator?.popToRoot()
                    activity.startLoginZalo()
                    // Pops the back stack up to and including the entry named "SettingsBackStack",
                    // so no settings screens remain above the login flow.
                    fragment.requireActivity().supportFragmentManager.popBackStack("SettingsBackStack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
            is SettingItem2.ToggleItem -> {
                // The adapter is updated first, on the calling thread, so the toggle shows its new
                // state before UpdateSettingsFlagsJob runs on IO.
                fragment.adapter.updateChildItem(groupPosition, childPosition, child)
                fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    UpdateSettingsFlagsJob(child, fragment.viewModel, groupPosition, childPosition).invoke()
                }
            }
        }
    }
}
