/*
 * Connects an injected speed-limit data source to a view and an overlay handler inside its own
 * coroutine scope. start() either pauses a visible view or, on the first call, launches a
 * main-thread load and a permission check before showing the view. onStart() wires the source's
 * state, speed-limit and location flows and the repository's event flow into the view and overlay,
 * all under one child job. The started and running flags and the two jobs are shared between
 * start(), onStart() and stop2().
 */
package speedlimit

import ai.zalo.kiki.auto.utils.UiUtils
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.config.SLConfigService
import app.tormeza.TormeZa
import app.floatingbutton2.FloatingButtonMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.mapcache.SLFeedbackData
import app.onboarding3.SpeedTypeMarker
import app.onboarding3.StateMarker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.overspeed.OverSpeedHandlerImpl
import app.overspeed.SpeedLocationHandler
import timber.log.Timber

class SpeedLimitPresenter(
    val view: SpeedLimitView,
    val showOverlay: Boolean
) : CoroutineScope, KoinComponent, OverSpeedHandlerImpl.OverSpeedListener {

    /**
     * Built on first use; the SupervisorJob keeps one failed child coroutine from cancelling its
     * siblings.
     */
    private val coroutineContextLazy by lazy {
        Dispatchers.Default + SupervisorJob()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy

    private val presenter: SpeedLimitDataSource by inject()
    /**
     * Chosen once, on first access, and then fixed; this presenter is passed in as the listener
     * only when over-speed is enabled, otherwise every call goes to SpeedLocationHandler.
     */
    val overlay by lazy {
        // configService is declared below, but the lazy block runs only after construction, so it
        // is already injected here.
        if (configService.isOverSpeedEnabled()) {
            OverSpeedHandlerImpl(this, presenter.sourceName)
        } else {
            SpeedLocationHandler
        }
    }
    private val configService: SLConfigService by inject()
    private val speedLimitRepository by inject<TormeZa>()

    var running = true
    private val debugLines = arrayOf(
        "",
        ""
    )
    var started = false
    private var loadJob: Job? = null
    private var collectJob: Job? = null
    var resumePending = false

    override fun onOverSpeedStateChanged(
        type: Int,
        state: Boolean,
        isOverSpeed: Boolean
    ) {
        // Type 1 is ignored; otherwise state false gives the default marker, and state true picks
        // slow when over speed, else fast, e.g. (0, true, false) gives SpeedTypeFast.
        if (type != 1) {
            presenter.updateState(if (!state) SpeedTypeMarker.SpeedTypeBase.SpeedTypeDefault.INSTANCE else if (isOverSpeed) SpeedTypeMarker.SpeedTypeBase.SpeedTypeSlow.INSTANCE else SpeedTypeMarker.SpeedTypeBase.SpeedTypeFast.INSTANCE)
        }
    }

    /**
     * The view.onClose() and overlay.onStart() calls after the when run on every call, including
     * the paused branch and repeat calls once started is set.
     */
    fun start() {
        when {
            view.isVisible() -> {
                resumePending = true
                view.onPause()
            }

            started.not() -> {
                started = true
                // Only start a new load when no active one is running.
                if (loadJob?.isActive != true) {
                    running = true
                    loadJob = launch(Dispatchers.Main) {
                        WarningPermission(this, this@SpeedLimitPresenter).update()
                    }
                }
                launch {
                    PermissionLoop(this@SpeedLimitPresenter).check()
                }
                view.onShow()
            }
        }
        view.onClose()
        overlay.onStart()
    }

    fun showFeedbackDialog() {
        // Availability must be exactly true, so a null cached value keeps the dialog closed like
        // false does.
        if (presenter.availability.cachedValue == true && configService.isFeedbackEnabled()) {
            view.onStart()
            presenter.trackEvent(SLFeedbackData("open_dialog", null, null, 12))
        }
    }

    /** The speed the user reported in the feedback dialog: tracked, then thanked for. */
    fun onFeedbackSpeedLimit(speed: Int) {
        // Launched on the scope's Default dispatcher, so the caller returns before tracking
        // finishes.
        launch {
            presenter.trackEvent(SLFeedbackData("submit_ui_report", speed, null, 12))
            view.showMessage(UiUtils.getTextRes(R.string.speed_limit_feedback_response_text).toString())
        }
    }

    fun onStart() {
        // A second call (PermissionLoop) keeps the running collectors rather than adding a second
        // set; cancelling them would run the data source's onCompletion and stop its tracking.
        if (collectJob?.isActive == true) {
            overlay.onStart()
            return
        }
        // A child of the scope's SupervisorJob, so cancelling collectJob would stop only these
        // collectors while the scope and loadJob keep running.
        val job = SupervisorJob(coroutineContext[Job])
        collectJob = job
        launch(job) {
            presenter.speedLimitState.collect {
                Timber.tag("SpeedLimit").d("onSetUI=${it::class.java.simpleName}")
                view.showState(it)
                // Every state other than SpeedShowConfig tells the overlay that no limit is known.
                if (it !is SpeedTypeMarker.SpeedShowConfig) {
                    overlay.onSpeedLimitUnavailable()
                }
            }
        }
        launch(job) {
            presenter.speedLimit.collect { overlay.onSpeedLimitChanged(it) }
        }
        launch(job) {
            presenter.location.collect {
                overlay.onLocationChanged(it)
                // The factor 3.6 converts metres per second to kilometres per hour, e.g. 10
                // becomes 36.0.
                debugLines[1] = "current_speed=${it.speed * 3.6}"
            }
        }
        overlay.onStart()
        speedLimitRepository.eventFlow.onEach { state ->
            when (state) {
                is FloatingButtonMode.Hint -> {
                    presenter.trackEvent(state.hint)
                }

                is FloatingButtonMode.Presentation -> {
                    overlay.onOptionSelected(state)
                }

                is FloatingButtonMode.NoneMode -> {
                    // Through updateFeedbackIconType, 0 maps to the Side marker.
                    updateFeedbackIconType(0)
                }
            }
        }.launchIn(CoroutineScope(coroutineContext + job))
    }

    /**
     * Cancels only the load job; the collectors under collectJob are left running.
     */
    fun stop2() {
        running = false
        loadJob?.cancel()
        loadJob = null
        view.onRetry()
    }

    fun updateFeedbackIconType(
        iconType: Int
    ) {
        // 1 gives Badge, 2 gives None, and any other value, 0 included, gives Side.
        val speedLimitItemModel = when (iconType) {
            1 -> StateMarker.Badge.INSTANCE
            2 -> StateMarker.None.INSTANCE
            else -> StateMarker.Side.INSTANCE
        }
        // Parsed as None || (available && feedback enabled), so None always shows; runBlocking
        // holds the calling thread until getOrCompute returns.
        val shouldShow = speedLimitItemModel == StateMarker.None.INSTANCE || runBlocking {
            presenter.availability.getOrCompute()
        } && configService.isFeedbackEnabled()
        if (shouldShow) {
            view.showItem(speedLimitItemModel)
        }
    }

}
