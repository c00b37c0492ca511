package ai.zalo.kiki.auto.ui.custom.chathead

import ai.zalo.kiki.auto.utils.ThrottlerImpl
import ai.zalo.kiki.auto.utils.UiUtils
import ai.zalo.kiki.auto.utils.showForegroundNotification
import ai.zalo.kiki.car.R
import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.IBinder
import android.provider.Settings
import android.widget.Toast
import android.view.Gravity
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import animation.SpeedLimitView
import app.chathead.tasks.FABPresenter
import app.chathead.tasks.FeedbackDialogView
import app.chathead.tasks.MediaHandler
import app.chathead.tasks.syncOpacity
import app.chathead.tasks.syncSizePixel
import kotlinx.coroutines.launch
import app.onboarding3.ActionResult
import app.onboarding3.SpeedTypeMarker
import app.onboarding3.StateMarker
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import timber.log.Timber

/**
 * The floating button's service. It is started with a "command" extra (an ActionResult) or one of
 * the shortcut actions (show_shortcut, hide_shortcut, enable_shortcut, disable_shortcut); its
 * window, springs and presenter join it with the floating-button presenter.
 *
 * The button is a speed-limit sign in its own overlay window, twice as wide as it is high. Springs
 * move the window (springX, springY) and fade the sign (the scale spring, at
 * alphaFactor * scaleFactor); the presenter sets size and opacity from the settings.
 */
class ChatHeadService : Service(), MediaHandler {

    val presenter = FABPresenter(this)

    var chatHeadView: SpeedLimitView? = null
    var layoutParams: WindowManager.LayoutParams? = null
    var springX: Spring? = null
    var springY: Spring? = null
    var screenWidth = 0

    /** The opacity from the settings, as a fraction (80 % gives 0.8). */
    var scaleFactor = 1f

    /** 1 while the button is shown, 0 while it is hidden. */
    var alphaFactor = 1f

    /** The spring of the sign's alpha; null while there is no sign. */
    val scaleSpringLazy: Lazy<Spring?> = lazy {
        chatHeadView?.let { view ->
            UiUtils.getFrameScheduler().createSpring().apply {
                setCurrentValue((alphaFactor * scaleFactor).toDouble(), true)
                addListener(object : SimpleSpringListener() {
                    override fun onSpringUpdate(spring: Spring) {
                        view.alpha = spring.currentValue.toFloat()
                    }
                })
            }
        }
    }

    private val windowManager: WindowManager
        get() = getSystemService(WINDOW_SERVICE) as WindowManager

    override val baseSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.chat_head_base_size)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        screenWidth = resources.displayMetrics.widthPixels
        // Without the overlay permission there is no window: the presenter then keeps the
        // button off (isVisible() is false).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) return
        val view = SpeedLimitView(this)
        view.visibility = View.GONE
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        val params = WindowManager.LayoutParams(
            baseSize,
            baseSize / 2,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        windowManager.addView(view, params)
        chatHeadView = view
        layoutParams = params
        TouchListenerInstaller(view, this).invoke(ThrottlerImpl(1000L))
        val scheduler = UiUtils.getFrameScheduler()
        springX = scheduler.createSpring().apply {
            addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    params.x = spring.currentValue.toInt()
                    updateWindowLayout()
                }
            })
        }
        springY = scheduler.createSpring().apply {
            addListener(object : SimpleSpringListener() {
                override fun onSpringUpdate(spring: Spring) {
                    params.y = spring.currentValue.toInt()
                    updateWindowLayout()
                }
            })
        }
        // The speed-limit presenter comes from Koin; without it the button still shows and moves.
        runCatching { presenter.onCreate(true) }.onFailure { Timber.e(it) }
        // The sign's size and opacity from the settings.
        presenter.launch { runCatching { presenter.syncSizePixel(); presenter.syncOpacity() }.onFailure { Timber.e(it) } }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every sender uses startForegroundService, so the service goes to the foreground at once.
        showForegroundNotification()
        when (intent?.action) {
            "show_shortcut" -> presenter.show()
            "hide_shortcut" -> hide()
            "enable_shortcut" -> presenter.enable(FABPresenter.DISABLE_SOURCE_SETTING)
            "disable_shortcut" -> presenter.disable(FABPresenter.DISABLE_SOURCE_SETTING)
        }
        // A command turns the button on (FullActionResult) or off (any other result); its level
        // names the source, e.g. 4 at boot, 7 from the app watcher. Level 6 is the app's own:
        // enabled when the app opens or is left (SpeedLimitChangeJob), it leaves the button as it
        // is; not enabled (sign-out), it turns the button off.
        when (val command = intent?.getParcelableExtra<ActionResult>("command")) {
            is ActionResult.BaseActionResult.FullActionResult -> presenter.enable(command.getLevel())
            is ActionResult.BaseActionResult -> if (command.getLevel() != 6 || !command.isEnabled()) presenter.disable(command.getLevel())
            // The settings page stored a new size or opacity: read it again.
            ActionResult.DisplayChanged.SignSize -> presenter.launch {
                presenter.speedLimitDisplaySize = null
                presenter.syncSizePixel()
            }
            ActionResult.DisplayChanged.Opacity -> presenter.launch {
                presenter.speedLimitDisplayOpacity = null
                presenter.syncOpacity()
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        presenter.destroy(false)
        chatHeadView?.let { windowManager.removeView(it) }
        chatHeadView = null
        super.onDestroy()
    }

    /** Applies layoutParams to the button's window. */
    fun updateWindowLayout() {
        val view = chatHeadView ?: return
        if (view.isAttachedToWindow) windowManager.updateViewLayout(view, layoutParams)
    }

    private fun fadeTo(alpha: Float) {
        alphaFactor = alpha
        scaleSpringLazy.value?.setEndValue((alphaFactor * scaleFactor).toDouble())
    }

    override fun show() {
        chatHeadView?.visibility = View.VISIBLE
        fadeTo(1f)
    }

    override fun hide() {
        chatHeadView?.visibility = View.GONE
        fadeTo(0f)
    }

    override fun updateOpacity(opacity: Int) = UpdateOpacityCoroutine(opacity, this).run()

    override fun setSize(size: Int) = UpdateSizeCoroutine(size, this).run()

    override fun setControlsEnabled(enabled: Boolean, showLabel: Boolean) {
        ShowHideSpeedLimitCoroutine(this, enabled, showLabel).run()
    }

    override fun isVisible(): Boolean = chatHeadView != null

    /** The speed-limit presenter calls from its Default workers; the sign animates on the main thread. */
    override fun showState(state: SpeedTypeMarker) {
        mainHandler.post { chatHeadView?.setState(state) }
    }

    override fun showItem(state: StateMarker) {
        mainHandler.post { chatHeadView?.setFeedbackIconType(state) }
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    override fun showMessage(message: String) {
        mainHandler.post { Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
    }
    override fun onLoading() {}
    override fun onRetry() {}
    override fun onStop() {}
    override fun onHide() = hide()
    override fun onShow() = show()
    /**
     * The speed-limit presenter's showFeedbackDialog: the feedback dialog opens in a window of its
     * own over the screen, and its window goes when the dialog is dismissed.
     */
    override fun onStart() {
        if (chatHeadView == null) return
        val dialog = FeedbackDialogView(ContextThemeWrapper(this, R.style.AppTheme))
        dialog.setCancelable(true)
        dialog.setFeedbackConfirmAction { presenter.onFeedbackSpeedLimit(it) }
        dialog.setExecuteDismissAction { if (dialog.isAttachedToWindow) windowManager.removeView(dialog) }
        windowManager.addView(dialog, dialog.getWindowLayoutParams())
        dialog.visibility = View.VISIBLE
        dialog.executeShowAction.invoke()
    }
    override fun onPause() {}
    override fun onResume() {}
    /** The presenter ends each start() with onClose: the sign it has just shown stays (onHide hides it). */
    override fun onClose() {}
}
