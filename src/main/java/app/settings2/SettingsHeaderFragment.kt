/*
 * A settings fragment that hides the tab list, moves the large header title to the right of the
 * back button, and animates the close button. A title click, when the header stack holds exactly
 * one entry, slides and fades the button in from half its width to the left. A long click on a
 * visible button slides and fades it out the same way.
 */
package app.settings2

import ai.zalo.kiki.auto.ui.view.HeaderView
import ai.zalo.kiki.auto.utils.hide
import ai.zalo.kiki.auto.utils.isVisible
import ai.zalo.kiki.auto.utils.show
import ai.zalo.kiki.car.R
import android.os.Bundle
import android.view.ViewGroup
import app.animation.MotionInterpolator

open class SettingsHeaderFragment : FragmentSettings() {
    final override fun setupListeners(savedInstanceState: Bundle?) {
        super.setupListeners(savedInstanceState)
        binding.tabRecyclerView.hide()
        binding.headerView.apply {
            // marginStart is zeroed and the params are assigned back so that the view lays itself
            // out again.
            val marginParams = layoutParams as ViewGroup.MarginLayoutParams
            marginParams.marginStart = 0
            layoutParams = marginParams
            val offset = resources.getDimensionPixelSize(R.dimen.common_back_btn_size)
                .plus(binding.headerView.resources.getDimensionPixelSize(R.dimen.common_appbar_margin))
            // The title offset is the back button size plus the app bar margin plus 16dp.
            largeTitleStartMargin = offset + binding.headerView.resources.getDimensionPixelSize(R.dimen._16dp)
        }
    }

    final override fun onTitleClick(title: HeaderView.Title) {
        if (binding.headerView.stack.size == 1) {
            binding.closeButton.run {
                show()
                translationX = -width.toFloat() / 2
                alpha = 0f
                animate().setInterpolator(MotionInterpolator()).translationX(0f).alpha(1f)
                    .setDuration(400)
                    .withEndAction(ViewSetupRunnable(DEFAULT_INDEX, this))
            }
        }
    }

    final override fun onTitleLongClick(title: HeaderView.Title) {
        binding.closeButton.takeIf { it.isVisible() }?.run {
            // Clicks and focus are turned off before the 400 ms fade-out, so the button ignores
            // taps while it disappears.
            isClickable = false
            isFocusable = false
            animate().setInterpolator(MotionInterpolator()).translationX(-width.toFloat() / 2)
                .alpha(0f)
                .setDuration(400)
                .withEndAction(ViewVisibilityRunnable(DEFAULT_INDEX, this))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
