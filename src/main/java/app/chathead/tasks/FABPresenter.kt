/*
 * Presents the floating button overlay, keeping an enabled flag and the speed-limit presenter's
 * lifetime in step with the view, and sends mode events to the chat-head controller. enable builds
 * the speed-limit presenter through onCreate and then shows the view. disable logs, may send a
 * disabled event, hides the view and tears the presenter down through destroy. Opacity and
 * visibility are derived from opacityTier and the visibility flags, with a delayed fade for the
 * unknown tier. The speed-limit hidden setting is cached in memory after its first read or write.
 */
package app.chathead.tasks

import android.os.Build
import ai.zalo.kiki.core.app.config.SLConfigService
import ai.zalo.kiki.core.app.logging.startSendActionLogV2
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.db.KeyValueDBService
import app.auto.OnboardingStatus
import kotlinx.coroutines.cancel
import app.tormeza.TormeZa
import app.floatingbutton2.FloatingButtonMode
import app.floatingbutton2.Visibility
import timber.log.Timber
import app.ui.model.ScoreTier
import app.ui.model.SpeedTier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import speedlimit.SpeedLimitPresenter

class FABPresenter(
    val view: MediaHandler,
) : CoroutineScope, KoinComponent {
    /**
     * Every launch here runs on the main dispatcher unless a dispatcher is passed, as
     * setIsViewHiddenByUser does for its settings write.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main

    val settingUseCase: SettingUseCase by inject()
    private val chatHeadController: TormeZa by inject()
    private var enabled = false
    private var pendingJob: Job? = null
    var sizeValue = 0
    private var opacityValue = 0
    private var overlayFlag = false

    /**
     * Tier that renewDisplayOpacity turns into the view's opacity; the unknown tier gets a fade
     * instead of a fixed value.
     */
    var opacityTier: ScoreTier = ScoreTier.Full.instance
    private val slConfigService: SLConfigService by inject()
    private val keyValueDb by inject<KeyValueDBService>()

    var speedLimitDisplayOpacity: ScoreTier? = null
    var speedLimitDisplaySize: SpeedTier? = null
    private var visibilityState: Visibility = Visibility.Shown.instance
    private var visibleOnScreen = false
    private var renewing = false
    /**
     * Pending fade started by renewDisplayOpacity, kept so that a newer call can cancel it before
     * starting its own.
     */
    private var renewJob: Job? = null
    /**
     * True until the first destroy call; while true, renewDisplayOpacity treats the unknown tier
     * as full.
     */
    private var firstRun = true
    private val positionBuffer = IntArray(4)
    private val serviceHost: OnboardingStatus by inject()
    private val isConfigEnabled: Boolean by lazy {
        runBlocking {
            settingUseCase.isFloatingButtonEnabled()
        }
    }

    private var speedLimitPresenter: SpeedLimitPresenter? = null

    private val supportedDevice by lazy {
        // the build's vendor name compared against the excluded vendor
        Build.VERSION.SDK_INT >= 28 && "Contoso" != "Fabrikam"
    }

    private val needsNotificationPrompt by lazy {
        serviceHost.needsNotificationAccessPrompt()
    }

    /**
     * Cached hidden flag; null until isSpeedLimitHidden2 reads it or setIsViewHiddenByUser sets
     * it.
     */
    private var speedLimitHidden: Boolean? = null

    fun isSpeedLimitHidden2(): Boolean {
        // The setting is read only while the cache is null; later calls return the cached value.
        return speedLimitHidden ?: settingUseCase.isSpeedLimitHidden().also {
            speedLimitHidden = it
        }
    }

    fun renewDisplayOpacity() {
        // On the first run an unknown tier is replaced by the full tier, so the button starts at
        // full opacity with no fade.
        val targetOpacity = opacityTier.takeUnless { firstRun && it is ScoreTier.Unknown } ?: ScoreTier.Full.instance
        if (targetOpacity is ScoreTier.Unknown) {
            // Cancels an earlier fade so that two timers never race to set the opacity.
            renewJob?.cancel()
            renewJob = null
            // Example: with the unknown tier after the first run, the view goes to 100 now and to
            // 60 after 4000 ms.
            view.updateOpacity(if (opacityTier is ScoreTier.Unknown) 100 else opacityTier.value)
            renewJob = launch {
                delay(4000)
                view.updateOpacity(60)
            }
        } else {
            view.updateOpacity(targetOpacity.value)
        }
    }

    fun show() {
        if (enabled) {
            Timber.tag("FloatingButton")
            Timber.d("here 7")
            // The renewing flag makes only the first enabled show call recompute the display
            // state.
            if (!renewing) {
                renewing = true
                updateDisplayState()
            }
            view.show()
            // The presenter is null before onCreate and after destroy, so the start is skipped
            // then.
            speedLimitPresenter?.start()
        } else {
            view.hide()
        }
    }

    fun setIsViewHiddenByUser(isHidden: Boolean) {
        // A null cache differs from either value, so the first call always persists the setting.
        if (isHidden != speedLimitHidden) {
            speedLimitHidden = isHidden
            // The cache is updated before this write, so reads see the new value while the write
            // is still running on the IO dispatcher.
            launch(Dispatchers.IO) {
                Timber.tag("FloatingButton")
                Timber.d("hidden by user assign to $isHidden")
                settingUseCase.setIsSpeedLimitHidden(isHidden)
            }
        }
    }

    /**
     * Each call reads the setting again and keeps the last value read in speedLimitDisplayOpacity.
     */
    suspend fun getCurrentSpeedLimitDisplayOpacity(): ScoreTier =
        settingUseCase.getSpeedLimitDisplayOpacity().also {
            speedLimitDisplayOpacity = it
        }

    suspend fun getCurrentSpeedWarningDisplaySize(): SpeedTier =
        settingUseCase.getSpeedLimitDisplaySize().also {
            speedLimitDisplaySize = it
        }

    /**
     * The counterpart of disable: turns the button on (logging the show once, with the source of
     * the command) and shows it.
     */
    fun enable(source: Int) {
        if (!enabled) {
            enabled = true
            launch { logShowFloatingButton(source) }
        }
        // disable() tore the speed-limit presenter down: build it again, as the service's start does.
        onCreate(true)
        show()
    }

    /** The speed chosen in the feedback dialog, handed to the speed-limit presenter. */
    fun onFeedbackSpeedLimit(speed: Int) {
        speedLimitPresenter?.onFeedbackSpeedLimit(speed)
    }

    /** A tap on the sign's feedback area: the speed-limit presenter opens the feedback dialog. */
    fun showFeedbackDialog() {
        speedLimitPresenter?.showFeedbackDialog()
    }

    fun disable(source: Int) {
        Timber.tag("FloatingButton")
        Timber.d("onDisable")
        // The hide action is logged only when the button was on, with sources 1, 2 and 3 kept and
        // any other source, the flag source included, logged as 0.
        if (enabled) {
            launch {
                startSendActionLogV2(29) {
                    put("hide", "id")
                    put(
                        when (source) {
                            DISABLE_SOURCE_SETTING -> 1
                            DISABLE_SOURCE_PERMISSION -> 2
                            DISABLE_SOURCE_LOCATION -> 3
                            else -> 0
                        },
                        "source"
                    )
                }
            }
        }
        // Only a disable from settings or an unlisted source, while enabled, tells the chat-head
        // controller the button is off; location, flag and permission sources skip the event.
        if (source != DISABLE_SOURCE_LOCATION
            && source != DISABLE_SOURCE_FLAG
            && source != DISABLE_SOURCE_PERMISSION
            && enabled
        ) {
            chatHeadController.sendEvent(FloatingButtonMode.Enabled(false))
        }
        enabled = false
        view.hide()
        // destroy drops the speed-limit presenter, so a later enable builds a fresh one.
        destroy(true)
    }

    fun onCreate(isView: Boolean) {
        // Does nothing while a presenter exists, so repeated enable calls keep the current one.
        if (speedLimitPresenter == null) {
            // Koin builds the presenter from callbacks bound to this presenter and its view, plus
            // the isView flag.
            val presenter = get<SpeedLimitPresenter> { parametersOf(FabSpeedLimitCallbacks(this, view), isView) }
            speedLimitPresenter = presenter
            presenter.apply {
                val viewController = this@FABPresenter.view
                val hasOverlayPermission = viewController.isVisible()
                val isInitialized = showOverlay
                // The view's visibility decides whether the presenter starts now and the controls
                // are enabled; either way the label follows the presenter's showOverlay.
                if (hasOverlayPermission) {
                    resumePending = true
                    onStart()
                    viewController.setControlsEnabled(enabled = true, showLabel = isInitialized)
                    Timber.tag("SpeedLimit")
                    Timber.d("onCreate: permissionGranted")
                } else {
                    Timber.tag("SpeedLimit")
                    Timber.d("onCreate: permissionDenied")
                    viewController.setControlsEnabled(enabled = false, showLabel = isInitialized)
                }
                updateFeedbackIconType(2)
            }
        }
    }

    fun destroy(isInitialized: Boolean) {
        view.setControlsEnabled(enabled = false, showLabel = isInitialized)

        // firstRun is cleared before renewDisplayOpacity runs, so even on this first call an
        // unknown tier gets the 100-then-60 fade.
        if (firstRun) {
            firstRun = false
            renewDisplayOpacity()
        }

        // Stops the overlay and cancels the presenter's coroutines before the reference is
        // dropped.
        speedLimitPresenter?.let {
            it.overlay.onStop()
            it.coroutineContext.cancel()
        }
        speedLimitPresenter = null
    }

    fun updateDisplayState() {
        // Not on screen gives Shown; on screen while renewing gives Gone; otherwise the result is
        // Hidden.
        val newVisibility = if (!visibleOnScreen) {
            Visibility.Shown.instance
        } else if (renewing) {
            Visibility.Gone.instance
        } else {
            Visibility.Hidden.instance
        }
        // The controller hears only real changes, so repeated calls with the same state send
        // nothing.
        if (newVisibility != visibilityState) {
            visibilityState = newVisibility
            chatHeadController.sendEvent(FloatingButtonMode.WithVisibility(newVisibility))
        }
        // Every call that ends in Gone reapplies the opacity, even when the state did not change.
        if (newVisibility == Visibility.Gone.instance) {
            renewDisplayOpacity()
        }
    }

    companion object {
        /**
         * Disable sources; in the hide log only the flag source, 7, falls to the default of 0.
         */
        const val DISABLE_SOURCE_SETTING = 1
        const val DISABLE_SOURCE_LOCATION = 3
        private const val DISABLE_SOURCE_PERMISSION = 2
        private const val DISABLE_SOURCE_FLAG = 7
    }
}
