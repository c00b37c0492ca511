/*
 * Settings screen for turning the saving of user history on or off. bindViews wires the
 * activity-scoped FragmentSettingsViewModel's history button data to HistoryButtonObserver and the
 * option group's changes to HistoryCheckedChangeListener. The companion helpers let those classes
 * post a PostedRunnable on the main looper or launch turnOnOffSaveUserHistory with success and
 * failure callbacks.
 */
package ui.history

import ai.zalo.kiki.auto.utils.isPortraitOrientation
import ai.zalo.kiki.car.R
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsSwitchBaseBinding
import app.ui.settings.BindingFragment
import kotlinx.coroutines.launch
import observers.HistoryButtonObserver
import settings.viewmodel.FragmentSettingsViewModel
import settings.viewmodel.turnOnOffSaveUserHistory
import views.applySpacing

class UserHistoryFragment: BindingFragment<SettingsSwitchBaseBinding>() {

    private val checkedListener by lazy { HistoryCheckedChangeListener(this) }

    /**
     * Scoped to the activity, so other fragments of the same activity share this view model
     * instance.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(FragmentSettingsViewModel::class.java) }
    override fun getLayoutRes(): Int  = R.layout.fragment_user_history

    override fun bindViews(savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner so the observer is removed when the view is destroyed.
        viewModel.historyButtonLiveData.observe(viewLifecycleOwner, HistoryButtonObserver(this))

        binding.model.optionGroup.setOnCheckedChangeListener(checkedListener)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        @JvmStatic fun postOnMainThread(fragment: UserHistoryFragment, src: Int) {
            Handler(Looper.getMainLooper()).post(PostedRunnable(fragment, src))
        }

        @JvmStatic fun launchRequest(fragment: UserHistoryFragment, userHistory: Boolean) {
            fragment.run {
                // Runs in the view model's own coroutine scope rather than the fragment's.
                viewModel.launch {
                    viewModel.turnOnOffSaveUserHistory(
                        userHistory,
                        UserHistoryOnEnabled(fragment, userHistory),
                        UserHistoryOnFailed(fragment)
                    )
                }
            }
        }
    }

    override fun setupListeners(savedInstanceState: Bundle?) {
        binding.model.root.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.background_item_settings
        ).apply {
            // getDrawable may return null, hence the safe calls; an alpha of 16 on the 0–255 scale
            // leaves the white tint mostly transparent.
            this?.setTint(Color.parseColor("#FFFFFF"))
            this?.alpha = 16
        }

        when {
            // Extra spacing applies only in portrait.
            requireContext().isPortraitOrientation() -> {
                binding.root.applySpacing(requireContext().resources.getDimension(R.dimen._32dp).toInt())
            }
        }
    }
}
