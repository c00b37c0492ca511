/*
 * Shows toast messages in one of three ways, chosen by a type code: a plain toast through
 * `showToast`, an animated view added to the `WindowManager` as an overlay, or an animated view
 * added to the current activity's decor view. `displayToast` with type 0 picks a concrete type and
 * calls itself again. Once a toast is done, the paths that show one call `showNextToast`: type 1
 * calls it at once, while types 2 and 3 call it after the fade-out. `showNextToast` takes the head
 * of `toastQueue` and displays it, so queued messages appear one after another.
 * `showAnimatedToast` builds the view, fades it in, keeps it for the message duration, then fades
 * it out through `FadeOutRunnable` and `HideRunnable`.
 */
package app.effect

import ai.zalo.kiki.core.data.sharedutils.showToast
import android.app.Activity
import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import g7.a_2
import j7.z_2
import java.util.Collections
import u7.x0_2

object Toaster {

    fun showAnimatedToast(
        context: Context,
        message: ToastMessage,
        addView: (View) -> Unit,
        removeView: (View) -> Unit,
        onShowStart: () -> Unit,
        onHideEnd: () -> Unit
    ) {
        val themedContext = ContextThemeWrapper(context, ai.zalo.kiki.core.data.R.style.Theme_AppCompat)
        val drawable = PaintDrawable(-0x19111112).apply {
            // 22 dp is converted to pixels; at density 2.0 the radius is 44 px.
            setCornerRadius(22 * context.resources.displayMetrics.density)
        }

        // Build the toast layout
        val view = LinearLayout(themedContext).apply {
            // The view stays hidden until `addView` has attached it, and is made visible just
            // after.
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            background = drawable

            val textView = TextView(themedContext).apply {
                id = android.R.id.message
                text = message.text
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(-0x22000000)
            }
            this.addView(textView, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // `toInt` truncates, so at density 3.0 the margins are 72 px horizontal and 45 px
                // vertical.
                val margin = (24 * context.resources.displayMetrics.density).toInt()
                val marginV = (15 * context.resources.displayMetrics.density).toInt()
                setMargins(margin, marginV, margin, marginV)
            })
        }.also(addView)
        view.visibility = View.VISIBLE

        // When the `x0_2.g_2.c` check passes and no layout is pending, the fade-in starts at once.
        // Otherwise it waits for the next layout, so it runs on a measured view.
        if (x0_2.g_2.c(view) && !view.isLayoutRequested) {
            view.alpha = 0f
            // The animator starts by itself on the next frame; its end action chains to the
            // fade-out.
            view.animate()
                .alpha(1f)
                .withStartAction(onShowStart)
                .withEndAction(FadeOutRunnable(view, message, removeView, onHideEnd))
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the fade-in runs only after the first layout
                    // and not after later resizes.
                    v.removeOnLayoutChangeListener(this)
                    view.alpha = 0f
                    view.animate()
                        .alpha(1f)
                        .withStartAction(onShowStart)
                        .withEndAction(FadeOutRunnable(view, message, removeView, onHideEnd))
                }
            })
        }
    }

    fun displayToast(context: Context, toastMessage: ToastMessage?) {
        // A null message shows nothing, which also ends the chain when `showNextToast` finds the
        // queue empty.
        if (toastMessage == null) return

        when (toastMessage.type) {
            0 -> {
                // Pick how the toast is shown, then show it that way
                val linked = z_2(context).a()
                // Below API 23 overlays are always allowed; from API 23 the app needs the overlay
                // permission.
                val overlaid =
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(
                        context
                    )
                // The branches are checked in order: linked gives 1, then overlay gives 2, then an
                // activity gives 3, otherwise 1. For example, on API 23+ without the permission,
                // not linked and with an activity present, the result is 3. The chosen type is
                // never 0, so this recursion goes only one level deep.
                return displayToast(
                    context,
                    ToastMessage(
                        toastMessage.text, toastMessage.duration, when {
                            linked -> {
                                1
                            }

                            overlaid -> {
                                2
                            }

                            currentActivity() != null -> {
                                3
                            }

                            else -> {
                                1
                            }
                        }
                    )
                )
            }

            1 -> {
                showToast(context, toastMessage.text.toString())
                // The next queued message is displayed right away, without waiting for this plain
                // toast to disappear.
                showNextToast(context)
                return
            }

            2 -> {
                val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                showAnimatedToast(
                    context,
                    toastMessage,
                    OverlayViewAdder(context, windowManager),
                    OverlayViewRemover(windowManager),
                    NoOpCallback,
                    { showNextToast(context) }
                )
                return
            }

            3 -> {
                val onHideEnd: () -> Unit = { showNextToast(context) }
                val onShowStart: () -> Unit = NoOpAction
                val activity: Activity? = currentActivity()
                // Returning here does not call `showNextToast`, so queued messages wait until
                // something else calls it.
                if (activity == null) {
                    np.a_2.a.i("Show toast by activity but no activity was found.")
                    return
                }

                // `peekDecorView` returns null while the window's decor has not been created yet.
                val decorView : View?= activity.window.peekDecorView()
                if (decorView == null) {
                    np.a_2.a.i("Show toast on activity but the activity has not been created yet.")
                    return
                }

                return showAnimatedToast(
                    activity,
                    toastMessage,
                    ViewAdder(decorView),
                    ViewRemover(decorView),
                    onShowStart,
                    onHideEnd
                )
            }

            else -> {
                // Unknown types are dropped, and the queue is not advanced.
                return
            }
        }
    }


    /**
     * Messages are taken from the front, so they show in first-in, first-out order.
     */
    val toastQueue = Collections.synchronizedList(mutableListOf<ToastMessage>())


    /**
     * Check queue and show next toast
     */
    fun showNextToast(context: Context) {
        val nextMessage = if (toastQueue.isEmpty()) null else toastQueue.removeAt(0)
        displayToast(context, nextMessage)
    }

    /**
     * Looks up the `ActivityDeepLinkTracker` through the `a_2` chain. It returns its activator's
     * view context when that is an `Activity`; otherwise it logs and returns null.
     */
    fun currentActivity(): Activity? = (a_2.b()
        .a.d
        .a(null, ActivityDeepLinkTracker::class, null) as ActivityDeepLinkTracker).let {
            (it.deepLinkActivator?.getViewContext() as? Activity)
                ?: run {
                    np.a_2.a.i("Show toast by activity but no activity was found.")
                    null
                }
        }

    /**
     * Runs as the end action of the fade-in. With a duration of 2000 the view stays fully visible
     * for about 2 s, because the delay is in milliseconds, and then fades out.
     */
    class FadeOutRunnable(
        val view: View,
        val message: ToastMessage,
        val removeView: (View) -> Unit,
        val onHideEnd: () -> Unit
    ) : Runnable {
        override fun run() {
            view.animate()
                .alpha(0f)
                .setStartDelay(message.duration.toLong())
                .withEndAction(HideRunnable(view, removeView, onHideEnd))
        }
    }

    class HideRunnable(
        val view: View,
        val removeView: (View) -> Unit,
        val onHideEnd: () -> Unit
    ) : Runnable {
        /**
         * The view is hidden and removed before `onHideEnd` runs, so the next toast starts only
         * after this one is gone.
         */
        override fun run() {
            view.visibility = View.GONE
            removeView.invoke(view)
            onHideEnd.invoke()
        }
    }
}
