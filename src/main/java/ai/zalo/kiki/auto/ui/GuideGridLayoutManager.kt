/*
 * Grid layout manager that sizes every child to half the RecyclerView's height, minus the guide
 * spacing dimension.
 */
package ai.zalo.kiki.auto.ui

import ai.zalo.kiki.car.R
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GuideGridLayoutManager(
        private val activity: ActivateActivity,
        context: Context?,
        spanCount: Int
) : GridLayoutManager(context, spanCount) {
    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // Example: a 600px-tall view with 16px spacing gives each item 300 - 16 = 284px. Integer
        // division drops an odd pixel.
        var height: Int = getHeight() / 2
        height -= activity.getResources().getDimensionPixelSize(R.dimen.gotech_guide_spacing)
        lp.height = height
        return super.checkLayoutParams(lp)
    }
}
