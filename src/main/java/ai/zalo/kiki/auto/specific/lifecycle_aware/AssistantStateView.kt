/*
 * Drives the status text and mic view of the car screen from assistant, guideline presenter and
 * player callbacks. On construction it attaches itself to the guideline presenter and sets itself
 * as UIServiceImpl.guidelineView, so guideline text lands in statusTextView. statusTextView and
 * micAsrView are nullable and set from outside; each update goes through a safe call and does
 * nothing until they are assigned. revokePending and listening carry listen state between
 * callbacks: a revoke makes the next listen start keep its status text instead of asking for a
 * guideline. RMS and idle updates are sent through runOnUiThread, and error display is posted to a
 * main-thread handler.
 */
package ai.zalo.kiki.auto.specific.lifecycle_aware

import ai.zalo.kiki.auto.ui.CarMainActivity
import ai.zalo.kiki.auto.ui.custom.MicAsrView
import ai.zalo.kiki.auto.utils.AnalyticsLogger
import ai.zalo.kiki.auto.utils.RealTimeErrorCodeLogger
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.PlayerService
import ai.zalo.kiki.core.app.view_contract.AssistantContract
import ai.zalo.kiki.auto.specific.UIServiceImpl
import ai.zalo.kiki.core.app.view_contract.UIGuidelineContract
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import app.auto.lifecycle.AssistantDbUpdater
import app.auto.lifecycle.AssistantIdleReset
import app.auto.lifecycle.AssistantStatusRunnable
import app.auto.lifecycle.FadeAnimatorListener
import app.auto.lifecycle.ServerErrorRunnable
import app.auto.lifecycle.StatusFadeUpdateListener
import app.melvenix.AudioData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import java.util.concurrent.atomic.AtomicBoolean

class AssistantStateView(@JvmField val activity: CarMainActivity) : LifecycleObserver, AssistantContract.StateView,
    UIGuidelineContract.View, KoinComponent, PlayerService.PlayerStateCallback {

    /**
     * Resolved from Koin by qualifier when the object is built; an error code that is a key of
     * this map takes the AssistantStatusRunnable path in onAssistantError.
     */
    @JvmField val errorTextMapping: Map<Int, Int> = get(named("error_text_mapping"))

    /**
     * Set by onAssistantRevoke and cleared at the end of onAssistantListenStart, so a revoke
     * affects only the next listen start.
     */
    var revokePending = false
    @JvmField var statusTextView: TextView? = null
    @JvmField var micAsrView: MicAsrView? = null
    @JvmField var listening = false
    val presenter: UIGuidelineContract.Presenter by lazy {
        get<UIGuidelineContract.Presenter>()
    }
    /**
     * Set by showTextWithAnimation depending on the animation direction (displayFlag for fade-in,
     * pendingFlag for fade-out); nothing in this class clears them.
     */
    val pendingFlag by lazy { AtomicBoolean() }
    val displayFlag by lazy { AtomicBoolean() }
    val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Backs initialText and holds the last text from onShowGuideline as a String.
     */
    private var _initialText = ""


    /**
     * Property initializers run first, so errorTextMapping is already resolved; reading presenter
     * here creates it from Koin right away.
     */
    init {
        presenter.attachView(this)
        UIServiceImpl.guidelineView = this
    }

    override fun onAssistantError(errorText: String, errorCode: Int) {
        listening = false
        activity.authPresenter.cancel()
        AnalyticsLogger.logEventWithAction(
            "real_time_error_event",
            RealTimeErrorCodeLogger(errorCode)
        )
        try {
            // The map is checked first, so a mapped code takes this branch even if it is 120, -499
            // or 199.
            if (errorTextMapping.containsKey(errorCode)) {
                mainHandler.post(
                    AssistantStatusRunnable(
                        this,
                        errorCode
                    )
                )
            } else if (errorCode == 120 || errorCode == -499 || errorCode == 199) {
                // TextView.getText is a platform type, so the idle string is used only when it
                // returns null; otherwise the current text, e.g. "abc", stays as it is.
                statusTextView?.apply {
                    text = text ?: activity.getString(R.string.gotech_idle_status_text)
                }
            } else {
                // Any other code, e.g. 500, posts ServerErrorRunnable to the main thread.
                mainHandler.post(ServerErrorRunnable(this))
            }
        } catch (e: java.lang.Exception) {
            e.message
        }
    }

    override fun onAssistantListenStart() {
        with(activity) {
            welcomeMessageController.dismiss(null)
            refreshStatusLayout()
            // After a revoke, onAssistantRevoke has already put the listening text in place, so
            // the status is not cleared and no guideline is requested.
            if (!revokePending) {
                binding.tvGotechStatus.text = ""
                // The first argument is false only when activation came from the welcome message.
                this@AssistantStateView.presenter.onRequireGuideline(
                    CarMainActivity.activateSource != "welcome_message",
                    getString(R.string.micro_listening)
                )
            }
        }
        micAsrView?.apply {
            isClickable = true
            setState(5)
        }
        // Both flags are set after the UI work, and revokePending is cleared so that only one
        // listen start skips the guideline.
        listening = true
        revokePending = false
    }

    fun refreshStatusLayout() {
        with(activity){
            // The status text fades back in only if its alpha is not exactly 1, so a text that is
            // already fully shown is not animated again.
            if (binding.tvGotechStatus.alpha != 1.0f) {
                showTextWithAnimation(binding.tvGotechStatus, toIn = true)
            }
            // The panel is animated only while the guideline is visible and shifted from its
            // resting position (translationY not 0).
            if (isGuidelineVisible() && binding.guidePanel.translationY != 0.0f) {
                animatePanel(1, {}, {})
            }
        }
    }

    override fun onAssistantListenEnd() {
        listening = false
    }

    override fun onAssistantRevoke() {
        revokePending = true
        statusTextView?.text = activity.getString(R.string.micro_listening)
    }

    override fun onAssistantTextChanged(text: String) {
        statusTextView?.text = text.trim()
    }

    override fun onAssistantTextFinal(text: String) {
        statusTextView?.text = text.trim()
        // Unlike onAssistantTextChanged, final text also brings the status text and guide panel
        // back into view.
        refreshStatusLayout()
    }

    override fun onAssistantTextPreview(text: String) {
        // The guideline presenter is cancelled before the preview text is written.
        presenter.cancel()
        micAsrView?.setState(1)
        statusTextView?.text = text.trim()
    }

    override fun onAssistantRmsChanged(rms: Float) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(AssistantDbUpdater(this, rms))
    }

    override fun onAssistantStartRecording() {
    }

    override fun onAssistantSpeakingError() {
    }

    override fun onAssistantSpeakingStart() {
    }

    override fun onAssistantSpeakingEnd() {
    }

    override fun onAssistantIdle() {
        activity.runOnUiThread(AssistantIdleReset(this))
    }

    override fun onAssistantThinkingStart() {
        micAsrView?.setState(3)
    }

    override fun onAssistantThinkingEnd() {
        micAsrView?.apply {
            isClickable = true
        }
    }

    override fun onError(errorCode: Int, errorMsg: String) {
    }

    override fun onPlayerStart(audioData: AudioData) {
        micAsrView?.setState(2)
    }

    override fun onPlayerEnd() {
        micAsrView?.setState(0)
    }

    override fun onPlayerBuffering() {

    }

    override fun onPlayerRealStart() {

    }

    override fun onPlayerRealEnd() {

    }

    override val initialText: String
        get() = _initialText

    /**
     * The text is shown and also stored as a String, which initialText then returns.
     */
    override fun onShowGuideline(text: CharSequence) {
        statusTextView?.text = text
        this._initialText = text.toString()
    }

    fun showTextWithAnimation(pendingText: TextView, toIn: Boolean) {
        // The offset is 8 scaled pixels; with scaledDensity 2.0 and a container translationY of
        // 10, startTranslation is 10 + 16 = 26.
        val offset = 8 * activity.resources.displayMetrics.scaledDensity
        val startTranslation = activity.binding.containerGotechVoice.translationY + offset
        // One 0→1 animator lasting 200 ms; the listeners receive the start translation and the
        // direction and apply them to the given text view.
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 200L
            addListener(FadeAnimatorListener(startTranslation, this@AssistantStateView, pendingText, toIn))
            addUpdateListener(StatusFadeUpdateListener(startTranslation, this@AssistantStateView, pendingText, toIn))
            start()
        }
        // The flag is set as soon as the animator has started, not when the animation ends.
        if (toIn) {
            displayFlag.set(true)
        } else {
            pendingFlag.set(true)
        }
    }
}
