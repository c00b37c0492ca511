/*
 * Reacts to a visibility flag for the speed-limit view. True marks the view as hidden by the user
 * and calls the presenter's disable with 3. False only makes the speed-limit view invisible, which
 * keeps its layout space.
 */
package ai.zalo.kiki.auto.ui.custom.chathead

import android.view.View
import animation.SpeedLimitView

class VisibilityToggleAction(
    private val speedLimitView: SpeedLimitView,
    private val service: ChatHeadService,
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        when (isVisible) {
            true -> {
                service.presenter.let {
                    it.setIsViewHiddenByUser(isHidden = true)
                    it.disable(3)
                }
            }

            false -> {
                speedLimitView.visibility = View.INVISIBLE
            }
        }
    }
}
