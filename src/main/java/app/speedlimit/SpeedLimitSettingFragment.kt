/*
 * Shows the speed limit settings page by lazily building its view model from injected dependencies
 * and turning setting events into dialogs or actions. QR items open a non-cancelable confirm
 * dialog with a custom QR layout and fragment-bound listeners. Action, entry and footer items go
 * to the base page. The button action requests a permission through the activity's controller. The
 * link action explains usage access and offers a button that opens its settings.
 */
package app.speedlimit

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.car.R
import android.text.Html
import androidx.lifecycle.ViewModelProvider
import app.settings2.PageSettingFragment
import app.settings2.SettingItem
import app.ui.settings.ConfirmDialog
import org.koin.android.ext.android.get
import settings.viewmodel.PageSettingViewModel

class SpeedLimitSettingFragment : PageSettingFragment() {

    override val name: String = "SpeedLimitSetting"

    /**
     * Created on first access through ViewModelProvider, so the instance is scoped to this
     * fragment and reused afterwards; the viewModel override hands it to the base page.
     */
    val speedLimitViewModel: SpeedLimitSettingViewModel by lazy {
        val vm =
            SpeedLimitSettingViewModel.Factory(
                settingUseCase = get(),
                slConfigService = get()
            )
        ViewModelProvider(this, vm)[SpeedLimitSettingViewModel::class.java]
    }
    override val viewModel: PageSettingViewModel
        get() = speedLimitViewModel

    override suspend fun handleSettingEvent(item: SettingItem): Boolean {
        when (item) {
            is SettingItem.QrItemBase -> {
                ConfirmDialog().apply {
                    title = item.title
                    setCustomView(R.layout.layout_popup_scan_qr_required,
                        CustomViewInflater(item, this)
                    )
                    negativeText = item.subtitle
                    negativeListener = QrNegativeListener(this@SpeedLimitSettingFragment, item)
                    positiveText = item.label
                    positiveListener = QrPositiveListener(this@SpeedLimitSettingFragment, item)
                    // Not cancelable, so back press or an outside touch cannot close it and the
                    // user has to answer with a button.
                    isCancelable = false
                    autoDismiss = false
                }.showDialog(childFragmentManager)
            }
            is SettingItem.Action,
            is SettingItem.Entry,
            is SettingItem.Footer -> {
                return super.handleSettingEvent(item)
            }
            is SettingItem.Clickable -> {
                when (item) {
                    SettingItem.Clickable.ButtonAction.INSTANCE -> {
                        // The cast throws if the fragment is hosted by any other activity.
                        val activity = requireActivity() as CarMainActivity
                        activity.permissionController.apply {
                            callback = PermissionGrantedCallback(this@SpeedLimitSettingFragment)
                            requestPermission(requireActivity())
                        }
                    }
                    SettingItem.Clickable.LinkAction.INSTANCE -> {
                        val title = getString(R.string.request_package_usage_stats_title)
                        val message = Html.fromHtml(getString(R.string.request_package_usage_stats_msg))
                        val positiveText = getString(R.string.open_settings)
                        ConfirmDialog().apply {
                            this.title = title
                            this.message = message
                            setPositiveButton(
                                positiveText,
                                DismissDialogAction(OpenUsageAccessSettings(this@SpeedLimitSettingFragment))
                            )
                            setNegativeButton(null, null)
                            // This informational dialog, unlike the QR one, can be closed by back
                            // press.
                            isCancelable = true
                        }.showDialog(parentFragmentManager)
                    }
                    else -> {}
                }
            }
        }
        // Every case that is not delegated returns true, including unmatched clickables, which
        // marks the event as handled here.
        return true
    }
}
