/*
 * Each time the observed view lays out, caps the fragment's view pager at the height left in
 * contentView by rewriting its ConstraintLayout max height. Nothing happens while the pager is
 * null.
 */
package app.assistant

import ai.zalo.kiki.auto.ui.fragment.assistant.LongFrameFragment
import ai.zalo.kiki.auto.utils.getDimenPixelSize
import ai.zalo.kiki.car.R
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

class LayoutChangeListener(
    private val fragment: LongFrameFragment,
    private val contentView: FrameLayout,
    private val headerView: FrameLayout
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        fragment.viewPager?.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            // The available height is the content height minus the header, the tab bar (0 when
            // absent) and the _64dp gap; for example, 1000 - 200 - 80 - 128 = 592 px. Assigning
            // layoutParams back requests a new layout, so the cap takes effect.
            params.matchConstraintMaxHeight =
                contentView.height - headerView.height - (fragment.tabLayout?.height
                    ?: 0) - getDimenPixelSize(R.dimen._64dp)
            it.layoutParams = params
        }
    }
}
