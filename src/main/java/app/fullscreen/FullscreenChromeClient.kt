/*
 * Shows a page's fullscreen content by adding the view the WebView hands over to the activity's
 * window decor, hiding the system bars and allowing user rotation. onShowCustomView saves the
 * decor's UI visibility flags and the requested orientation before changing them. onHideCustomView
 * removes the view, restores both saved values and reports through the stored callback.
 */
package app.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class FullscreenChromeClient(val activity: Activity) : WebChromeClient() {

    val fullscreenVisibilityFlags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN
            or View.SYSTEM_UI_FLAG_IMMERSIVE)
    var customView: View? = null
    var callback: CustomViewCallback? = null
    var savedOrientation = 0
    var savedUiVisibility = 0

    override fun onHideCustomView() {
        activity.also {
            val frame = it.window.decorView as FrameLayout
            frame.removeView(customView)
            customView = null
            it.window.decorView.systemUiVisibility = savedUiVisibility
            it.requestedOrientation = savedOrientation
            callback!!.onCustomViewHidden()
            callback = null
            // The orientation ends as the saved value, applied again after the callback.
            it.requestedOrientation = savedOrientation
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // Only one custom view is held at a time: a second show request hides the current view and
        // does not show the new one.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        activity.also {
            savedUiVisibility = it.window.decorView.systemUiVisibility
            savedOrientation = it.requestedOrientation
            this@FullscreenChromeClient.callback = callback
            val frame = it.window.decorView as FrameLayout
            // -1 is MATCH_PARENT for both width and height, so the view covers the whole decor.
            frame.addView(customView, FrameLayout.LayoutParams(-1, -1))
            it.window.decorView.systemUiVisibility = fullscreenVisibilityFlags
            it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            customView?.setOnSystemUiVisibilityChangeListener(FullscreenVisibilityListener(this))
        }
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // A blank 10 by 10 bitmap is returned as the video poster.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
