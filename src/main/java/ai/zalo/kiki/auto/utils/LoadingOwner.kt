package ai.zalo.kiki.auto.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The loading indicator of one fragment view: FragmentLoadingKt starts the show and hide steps
 * (LoadingShowCoroutine, LoadingHideCoroutine) in the owner's lifecycle scope; a subclass puts the
 * indicator on screen. When the owner is destroyed a showing indicator goes away with it.
 */
abstract class LoadingOwner(@JvmField val lifecycleOwner: LifecycleOwner) : DefaultLifecycleObserver {
    /** A hide was asked for and not undone by a later show. */
    @JvmField var isHideRequested = false
    @JvmField var isShowing = false
    /** Registered with the owner's lifecycle (once). */
    @JvmField var observing = false
    @JvmField var shownAtMillis = 0L

    fun showViews() = showDialog()

    fun hideViews() = dismissDialog()

    abstract fun showDialog()

    abstract fun dismissDialog()

    override fun onDestroy(owner: LifecycleOwner) {
        if (isShowing) {
            isShowing = false
            hideViews()
        }
    }
}
