/*
 * Hosts the onboarding step pages inside the car main activity and connects them to a presenter, a
 * step view model, an update presenter and a user-consent dialog. onCreateView inflates the paged
 * layout, creates the step view model, binds it and the presenter, and reads an optional start
 * state from the arguments. onViewCreated and onResume then use that state: they set the dots,
 * record step timestamps, check whether consent must be shown, and attach the update view.
 * onCreateView must run before any method that touches the lateinit binding or view model. The
 * fragment removes itself from the activity when onboarding ends, and onDestroyView logs how long
 * each step was shown.
 */
package ai.zalo.kiki.auto.ui.fragment

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.getStringRes
import ai.zalo.kiki.car.BuildConfig
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase
import ai.zalo.kiki.core.app.voice_tts.contract.MelveNixService

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager

import app.update3.NonLoginUpdatePresenter
import app.binding.BaseButtonsBinding
import app.binding.DotsPagerBinding
import app.ui.settings.ConfirmDialog
import app.ui.settings.LoggedDialog
import app.onboarding3.OnboardingState
import app.onboarding3.OnboardingStateMapper
import app.onboarding3.OnboardingViewModel
import app.onboarding2.CheckBoxToggleListener
import app.onboarding2.SwitchCheckedListener
import app.onboarding2.startCheckAppUpdate
import app.onboarding4.OnResumeConsent
import app.onboarding4.ReloginZaloSuccess
import app.onboarding4.onUserAcceptConsent
import ai.zalo.kiki.auto.utils.dismissLoading
import ai.zalo.kiki.auto.utils.showLoading
import app.onboarding4.OnboardingPresenter
import app.onboarding4.OnboardingPresenterImpl

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class OnboardingFragment : Fragment() {

    /**
     * Set in onCreateView. Reading it before that throws, because it is lateinit.
     */
    lateinit var binding: DotsPagerBinding

    /**
     * Built on first access, with this fragment passed in. One build flavor gets
     * OnboardingPresenterImpl and every other flavor gets the base OnboardingPresenter, so
     * flavor-specific behaviour sits behind the same type.
     */
    val presenter: OnboardingPresenter by lazy {
        if (BuildConfig.FLAVOR == "Tarnwell") {
            OnboardingPresenterImpl(this)
        } else {
            OnboardingPresenter(this)
        }
    }

    /**
     * Resolved lazily through Koin on first use. Only flavors other than the one checked in
     * presenter use it, in onPause, onResume and onViewCreated.
     */
    val updatePresenter: NonLoginUpdatePresenter by inject()
    /**
     * Created once per fragment. It serves as the update presenter's view and as a lifecycle
     * observer.
     */
    val autoUpdateView: AutoUpdateView by lazy { AutoUpdateView(this) }

    /**
     * Replaced on every onCreateView, so any step state held here does not outlive the view.
     */
    lateinit var onboardingStateVM: OnboardingViewModel
    var actionLog: ActionLogV2? = null

    private var ttsService: MelveNixService? = null

    var listener: OnboardingListener? = null

    interface OnboardingListener {
        fun onRequestLoginZalo()
        fun onCloseRequested()
    }

    /**
     * Read whenever the consent dialog is built. It sets both the accept button's enabled state
     * and the checkbox, so a rebuilt dialog starts from the stored value.
     */
    var consentChecked: Boolean = false

    fun finishOnboarding() {
        // Returns quietly if called before onCreateView has created the view model.
        if (!::onboardingStateVM.isInitialized) return
        onboardingStateVM.let {
            if (presenter.isResumed) {
                // The login is done here too: the finish step that follows the consent takes its tap.
                it.pendingZaloLogin = false
                presenter.fragment.lifecycleScope.launch {
                    presenter.ReloginZaloSuccess()
                }
            } else {
                it.pendingZaloLogin = false
                presenter.moveOnboarding(it, OnboardingState.FINISH, true)
            }
        }
    }

    /**
     * Two guards return early. The first returns if a dialog with this tag is already attached.
     * The second returns if a "Policy" fragment sits in the parent manager, unless isForce is set;
     * onPolicyClosed passes isForce through for that case.
     */
    private fun showUserConsentPopUp(isForce: Boolean) {
        val tag = "UserConsentPopUp"
        val popUp = childFragmentManager.findFragmentByTag(tag) as? ConfirmDialog
        if (popUp != null) return
        if (!isForce && parentFragmentManager.findFragmentByTag("Policy") != null) return
        // Log location id for the consent popup
        val location = if (presenter.isResumed) {
            9
        } else {
            8
        }
        // actionLog must be set before the popup can be shown.
        val dialog = LoggedDialog(actionLog!!, location)
        dialog.setTitle(R.string.user_consent_popup_title)
        dialog.setCancelable(false)
        // With autoDismiss off, tapping accept leaves the dialog open. dismissUserConsentPopUp
        // closes it by tag.
        dialog.autoDismiss = false
        dialog.isPositiveButtonEnabled = consentChecked
        dialog.setNegativeButton(null, null)
        dialog.setPositiveButton(R.string.accept_and_continue) {
            // The accept handler runs in the presenter fragment's lifecycleScope, so it is
            // cancelled if that lifecycle is destroyed.
            presenter.fragment.lifecycleScope.launch {
                presenter.onUserAcceptConsent()
            }
        }
        dialog.setCustomView(R.layout.layout_user_consent) {
            // Only a BaseButtonsBinding is filled in; any other binding leaves the custom view
            // untouched.
            if (it !is BaseButtonsBinding) return@setCustomView
            val spannableString = SpannableStringBuilder(
                HtmlCompat.fromHtml(getStringRes(R.string.user_consent_popup_description), HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
            // Start and end offsets of every styled range; the first one becomes clickable
            val spans = mutableListOf<Int>()
            val length = spannableString.length
            var index = 0
            var next: Int
            // nextSpanTransition moves index from one style boundary to the next, and each segment
            // that carries a CharacterStyle adds its start and end offsets. Example: in text of
            // length 16 with bold on 5..12, the segments are 0..5 (no style), 5..12 (styled, so 5
            // and 12 are added) and 12..16 (no style), giving spans [5, 12].
            while (index < length) {
                next = spannableString.nextSpanTransition(index, length, CharacterStyle::class.java)
                if (spannableString.getSpans(index, next, CharacterStyle::class.java).isNotEmpty())  {
                    spans.add(index)
                    spans.add(next)
                }
                index = next
            }
            // With fewer than two offsets, meaning no styled text, no link is added and the text
            // is still shown.
            val span = if (spans.size >= 2) spans[0] to spans[1] else null
            if (span != null) {
                val privacyClickableSpan = ClickableLinkSpan(this)
                // EXCLUSIVE_EXCLUSIVE keeps the link from growing over text inserted at either
                // edge.
                spannableString.setSpan(privacyClickableSpan, span.first, span.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val view = it.root
            view.findViewById<TextView>(R.id.detail)!!.apply {
                text = spannableString
                // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
                movementMethod = LinkMovementMethod.getInstance()
            }
            val checkBox = view.findViewById<CheckBox>(R.id.checkBox)!!.apply {
                isChecked = consentChecked
                setOnCheckedChangeListener(SwitchCheckedListener(dialog, this@OnboardingFragment))
            }
            view.findViewById<View>(R.id.checkBackView)!!.setOnClickListener(CheckBoxToggleListener(checkBox))
        }
        // The tag must match TAG_USER_CONSENT_DIALOG, because both the guard above and
        // dismissUserConsentPopUp look the dialog up by it.
        dialog.show(childFragmentManager, tag)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_onboarding,
            container,
            false
        )

        val torviVikUseCase: TorviVikUseCase by inject()
        onboardingStateVM = OnboardingViewModel(torviVikUseCase)

        binding.pageState = onboardingStateVM
        binding.mediaState = presenter

        // Falls back to -1 when there are no arguments or the stored value is null. For example,
        // newInstance(null) yields -1, and no pending state is set.
        val startState = arguments?.getInt(ARG_START_STATE, -1) ?: -1
        if (startState != -1) {
            val state = OnboardingStateMapper.fromCode(startState)
            presenter.pendingState = state
            when (state) {
                OnboardingState.LOGIN_ZALO -> {
                    // Marking the fragment resumed sets consent location 9, sends finishOnboarding
                    // down the coroutine branch and lets onViewCreated check consent.
                    presenter.isResumed = true
                }
                else -> {
                    // do nothing
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        presenter.voiceService?.stop()
        // Each key comes from stateTimestamps, so its start time is present. A missing end time
        // counts as 0 and gives a negative result, which is skipped. Example: start 1000 and end
        // 1450 logs 450; a gap under 100 ms is not logged.
        presenter.stateTimestamps.keys.forEach { state ->
            val endTime = presenter.eventTimestamps.value[state] ?: 0L
            val displayTime = endTime - presenter.stateTimestamps[state]!!
            if (displayTime >= 100) {
                AnalyticsLogger.logEventMap(
                    "car_onboarding_display_time", hashMapOf(
                        "time" to displayTime.toString(),
                        "state" to state.name
                    )
                )
            }
        }
        // Both maps are cleared so that a recreated view starts counting afresh.
        presenter.stateTimestamps.clear()
        presenter.eventTimestamps.value.clear()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (BuildConfig.FLAVOR != "Tarnwell") {
            updatePresenter.view = null
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.let {
            it.statusBarColor = resources.getColor(R.color.colorStatusBar)
        }
        if (BuildConfig.FLAVOR != "Tarnwell") {
            // The view is reattached here after onPause cleared it. resume only runs while the
            // update presenter reports itself active.
            updatePresenter.view = autoUpdateView
            if (updatePresenter.active) {
                updatePresenter.resume()
            }
        }

        lifecycleScope.launch {
            // This relies on onCreateView having already set onboardingStateVM, which the fragment
            // lifecycle guarantees.
            presenter.OnResumeConsent(onboardingStateVM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Zero remaining steps hides the dots; otherwise there is one dot per step.
        if (presenter.getRemainingStepCount() == 0) {
            binding.dotsIndicator.isVisible = false
        } else {
            binding.dotsIndicator.setCount(presenter.getRemainingStepCount())
        }
        // Marks when the current step became visible; onDestroyView pairs it with the end time.
        presenter.stateTimestamps[onboardingStateVM.currentState] = System.currentTimeMillis()

        if (BuildConfig.FLAVOR == "Tarnwell") {
            presenter.updateCheckPending = false
            return
        }

        // Consent is checked only for a resumed flow with a logged-in user. If consent is still
        // needed, the fragment removes itself instead of running the update check.
        val isNeedToShowUserConsent = if (presenter.isResumed && presenter.alreadyLogin()) {
            presenter.userConsent.isNeedToShowUserConsent()
        } else {
            false
        }
        if (isNeedToShowUserConsent) {
            removeSelf()
            return
        }

        // Closes any update dialog left in the child manager before a new check starts.
        val dialog = childFragmentManager.findFragmentByTag("UPDATE_DIALOG_TAG") as ConfirmDialog?
        dialog?.dismiss()

        lifecycle.addObserver(autoUpdateView)
        lifecycle.addObserver(autoUpdateView)
        lifecycleScope.launch {
            startCheckAppUpdate()
        }
    }

    /** The login step's next: the activity starts the account sign-in. */
    fun interface ViewCallback {
        fun onNext()
    }

    /**
     * Builds a new callback on each read, forwarding onNext to the listener's login request. It is
     * null while no listener is set.
     */
    val viewCallback: ViewCallback?
        get() = listener?.let { ViewCallback(it::onRequestLoginZalo) }

    fun showUserConsent() = showUserConsentPopUp(false)

    /** Activation is settled: the onboarding steps start (or go on) from the stored state. */
    fun continueOnboarding() = presenter.checkUpdateDone(onboardingStateVM)

    /** Whether onCreateView has set up the step state. */
    fun hasOnboardingState() = ::onboardingStateVM.isInitialized

    /** The presenter, under the name the activity's controllers use. */
    val viewModel: OnboardingPresenter get() = presenter

    /** The terms-of-use page was closed: the consent popup comes back. */
    fun onPolicyClosed(isForce: Boolean) = showUserConsentPopUp(isForce)

    /** The finish step: the done icon, or the warning icon while a step is still not granted. */
    fun showFinishState(success: Boolean) {
        onboardingStateVM.doneIcon.set(if (success) R.drawable.ic_onboarding_done else R.drawable.ic_warning_circle)
    }

    fun goToNextStep() {
        // Moves to the next visible step after the current one, passing true as the presenter's
        // third argument.
        presenter.moveOnboarding(onboardingStateVM, presenter.getNextVisibleStep(onboardingStateVM.currentState), true)
    }

    /** Dots follow the steps left and the current one. */
    fun refreshState() {
        val steps = presenter.getRemainingStepCount()
        binding.dotsIndicator.isVisible = steps != 0
        if (steps != 0) {
            binding.dotsIndicator.setCount(steps)
            // Places the indicator on the current step's position among the visible steps.
            binding.dotsIndicator.setIndicatorIndex(presenter.getVisibleStepIndex(onboardingStateVM.currentState))
        }
    }

    /** Re-login done and consent agreed: onboarding goes away and the main screen takes over. */
    fun onReloginSuccess() {
        removeOnboardingFromActivity()
    }

    fun refresh() {
        (activity as? CarMainActivity)?.binding?.root?.invalidate()
    }

    fun setLoading(loading: Boolean) {
        if (loading) showLoading(0L) else dismissLoading()
    }

    /** After a re-login that still needs consent: the onboarding shows its step again, which the flag just set makes the consent popup. */
    fun showContent() {
        binding.root.visibility = View.VISIBLE
        lifecycleScope.launch { presenter.runOnboarding(onboardingStateVM) }
    }

    /** Finish step: onboarding is marked shown and done. */
    fun onSkipClicked() {
        presenter.saveState(OnboardingState.FINISH)
        // apply() writes the flag asynchronously. requireContext throws if the fragment is not
        // attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("onboarding_show", true).apply()
    }

    fun onDoneClicked() {
        // commit() only schedules the removal, so activity is still set when openAssistant runs.
        removeOnboardingFromActivity()
        openAssistant()
    }

    fun openAssistant() {
        val activity = activity as? CarMainActivity ?: return
        activity.activateAssistant("on_boarding")
    }

    fun removeOnboardingFromActivity() {
        // If the host is not a CarMainActivity, nothing is hidden or removed. The activity's
        // reference is cleared afterwards so it does not point at a removed fragment.
        val activity = activity as? CarMainActivity ?: return
        activity.window.statusBarColor = Color.TRANSPARENT
        activity.binding.onboardingContainer.visibility = View.GONE

        if (activity.onboardingFragment != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.remove(activity.onboardingFragment!!)
            transaction.commit()
        }
        activity.onboardingFragment = null
    }

    fun removeSelf() {
        activity?.window?.statusBarColor = Color.TRANSPARENT
        // Unlike removeOnboardingFromActivity, this leaves the activity's container visible and
        // its fragment reference in place.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        const val ARG_START_STATE = "startState"

        const val TAG_USER_CONSENT_DIALOG = "UserConsentPopUp"

        @JvmStatic
        fun newInstance(state: OnboardingState?): OnboardingFragment {
            val fragment = OnboardingFragment()
            val args = Bundle()
            // Stores the mapped Int code, or null. onCreateView reads it back with getInt.
            args.putSerializable(ARG_START_STATE, state?.let { OnboardingStateMapper.toCode(it) })
            fragment.arguments = args
            return fragment
        }

        fun dismissUserConsentPopUp(fragment: OnboardingFragment, listener: () -> Unit) {
            // When no popup is attached, the listener runs at once. Otherwise it is handed to the
            // dialog as its dismissListener before dismiss().
            val popUp = fragment.childFragmentManager.findFragmentByTag(TAG_USER_CONSENT_DIALOG) as? ConfirmDialog
            if (popUp != null) {
                popUp.dismissListener = listener
                popUp.dismiss()
            } else {
                listener()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super gets null, so the base class restores no saved state. Together with
        // onSaveInstanceState, a recreated fragment rebuilds from its arguments alone.
        super.onCreate(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Does not call super, so no instance state is saved
    }
}
