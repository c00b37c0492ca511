package app.directive3

import ai.zalo.kiki.car.R
import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Listens to the main banner's visibility: while the banner shows, the main background behind the
 * control panel widens to maxWidth so the banner fits; once it hides, it narrows back to minWidth.
 * The control panel keeps controlPanelPadding on each side inside the background.
 */
class MainBackgroundUpdater(
    private val activity: Activity,
    private val maxWidth: Int,
    private val minWidth: Int,
    private val controlPanelPadding: Int,
) : (Boolean) -> Unit {

    override fun invoke(isBannerVisible: Boolean) {
        val background = activity.findViewById<View>(R.id.kiki_main_background) ?: return
        val params = background.layoutParams ?: return
        params.width = (if (isBannerVisible) maxWidth else minWidth) + 2 * controlPanelPadding
        background.layoutParams = params
        activity.findViewById<ViewGroup>(R.id.container_gotech_voice)
            ?.setPadding(controlPanelPadding, 0, controlPanelPadding, 0)
    }
}
