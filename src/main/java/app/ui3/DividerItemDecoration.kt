/*
 * Draws horizontal divider lines under the children of a vertical RecyclerView, using its own
 * drawable tinted with dividerColor and inset equally on both sides by an optional dimension
 * resource. onDraw reads the base class's private bounds rect through reflection, fills it for
 * each child with getDecoratedBoundsWithMargins, and places a thin line at that child's bottom
 * edge, while item spacing stays with the base class.
 */
package app.ui3

import ai.zalo.kiki.auto.utils.getAppResources
import ai.zalo.kiki.car.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field
import kotlin.math.roundToInt

internal class DividerItemDecoration : androidx.recyclerview.widget.DividerItemDecoration {

    val orientation: Int
    var divider: Drawable?
    val insetResId: Int
    val useSuperDrawable: Boolean
    val dividerColor: Int


    constructor(
        context: Context,
        insetResId: Int,
        dividerColor: Int
    ) : super(
        context,
        LinearLayout.VERTICAL
    ) {
        this.orientation = LinearLayout.VERTICAL
        this.insetResId = insetResId
        useSuperDrawable = false
        this.dividerColor = dividerColor
        // Throws at construction if line_between_items resolves to null.
        divider = ContextCompat.getDrawable(context, R.drawable.line_between_items)!!
    }

    /**
     * Spacing comes unchanged from the base class, which does not read the divider field here.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayout.VERTICAL) {
            // Paired with restore at the end, so the clipRect below does not leak into later
            // drawing on this canvas.
            c.save()
            var leftInset = 0
            // A resource id of 0 means no inset.
            if (insetResId != 0) {
                leftInset = parent.resources.getDimensionPixelSize(insetResId)
            }
            val rightInset = leftInset
            val left: Int
            val right: Int
            // With clipToPadding, the line runs between the paddings plus the inset; for example,
            // width 1080, padding 16 on each side and inset 24 give left 40 and right 1040.
            if (parent.clipToPadding) {
                left = parent.paddingLeft + leftInset
                right = parent.width - parent.paddingRight - rightInset
                c.clipRect(
                    left, parent.paddingTop, right,
                    parent.height - parent.paddingBottom
                )
            } else {
                left = leftInset
                right = parent.width - rightInset
            }

            // The parent's bounds rect and drawable are private, so they are read reflectively
            val boundsField: Field =
                androidx.recyclerview.widget.DividerItemDecoration::class.java.getDeclaredField("mBounds")
            val drawableField: Field =
                androidx.recyclerview.widget.DividerItemDecoration::class.java.getDeclaredField("mDivider")
            drawableField.isAccessible = true
            boundsField.isAccessible = true
            val bounds = boundsField.get(this) as Rect
            val drawable: Drawable
            if (useSuperDrawable) {
                drawable = drawableField.get(this) as Drawable
            } else {
                drawable = divider!!
                // Only these three drawable types are tinted; any other drawable is drawn with its
                // own colors.
                if (drawable is ShapeDrawable) {
                    drawable.paint.color = dividerColor
                } else if (drawable is GradientDrawable) {
                    drawable.setColor(dividerColor)
                } else if (drawable is ColorDrawable) {
                    drawable.color = dividerColor
                }
            }
            // Stops one short, so the last attached child gets no line; with no children the range
            // is empty.
            val childCount = parent.childCount - 1
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, bounds)
                // Adding translationY keeps the line with its child while that child is animated.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                // The line is half a scaled pixel high and ends at the item's bottom edge
                val top = (bottom - 1 * getAppResources().displayMetrics.scaledDensity / 2).toInt()

                drawable.setBounds(left, top, right, bottom)
                drawable.draw(c)
            }
            c.restore()
        } else {
            super.onDraw(c, parent, state)
        }
    }
}
