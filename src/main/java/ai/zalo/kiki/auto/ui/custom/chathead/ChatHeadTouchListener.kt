package ai.zalo.kiki.auto.ui.custom.chathead

import ai.zalo.kiki.auto.utils.Throttler
import android.content.Intent
import android.content.res.Configuration
import app.chathead.tasks.logMoveFloatingButton
import kotlinx.coroutines.launch
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import animation.SpeedLimitView
import kotlin.math.hypot

/**
 * Touches on the floating button: a drag moves its window (the service's x/y springs follow the
 * finger, and on release the button slides to the nearer screen side, and the move is logged); a
 * tap on the sign's side-feedback area (the sign marks a down there as pressed) opens the feedback
 * dialog, any other tap opens the app, at most once per throttle interval.
 */
class ChatHeadTouchListener(
    private val throttler: Throttler,
    private val service: ChatHeadService,
) : SpeedLimitView.TouchListener {

    private val touchSlop = ViewConfiguration.get(service).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0.0
    private var startY = 0.0
    private var dragging = false
    private var onFeedbackArea = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val springX = service.springX ?: return false
        val springY = service.springY ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startX = springX.currentValue
                startY = springY.currentValue
                dragging = false
                onFeedbackArea = (view as? SpeedLimitView)?.isPressed == true
                onPress()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && hypot(dx, dy) > touchSlop) dragging = true
                if (dragging) {
                    springX.setCurrentValue(startX + dx)
                    springY.setCurrentValue(startY + dy)
                }
            }
            MotionEvent.ACTION_UP -> {
                onRelease()
                if (dragging) {
                    val width = service.layoutParams?.width ?: 0
                    // Example: screen 1000, width 200, x 500 ends at 800 (right side).
                    val rightSide = springX.currentValue + width / 2 > service.screenWidth / 2
                    springX.setEndValue(if (rightSide) (service.screenWidth - width).toDouble() else 0.0)
                    val landscape = service.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    val (oldX, oldY, x, y) = listOf(startX, startY, springX.endValue, springY.currentValue).map { it.toInt() }
                    service.presenter.launch { logMoveFloatingButton(landscape, oldX, oldY, x, y) }
                } else if (onFeedbackArea) {
                    service.presenter.showFeedbackDialog()
                } else {
                    throttler.throttle { openApp() }
                }
            }
            MotionEvent.ACTION_CANCEL -> onCancel()
        }
        return true
    }

    private fun openApp() {
        val intent = service.packageManager.getLaunchIntentForPackage(service.packageName) ?: return
        intent.putExtra("from_shortcut", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        service.startActivity(intent)
    }

    override fun onPress() {}

    override fun onRelease() {}

    override fun onCancel() {}
}
