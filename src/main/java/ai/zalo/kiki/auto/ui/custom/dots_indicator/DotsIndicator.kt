/*
 * Draws a row of dots spaced one dot apart. setCount changes how many there are and so the
 * measured width, which is why it also requests a layout; setIndicatorIndex only changes which dot
 * is filled. onMeasure and onDraw read both values.
 */
package ai.zalo.kiki.auto.ui.custom.dots_indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The onboarding pager's dots: one dot per step, the current step's dot filled white, the others
 * grey.
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val dotSize = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var count = 0
        private set
    var indicatorIndex = 0
        private set

    fun setCount(count: Int) {
        this.count = count
        requestLayout()
        invalidate()
    }

    fun setIndicatorIndex(index: Int) {
        indicatorIndex = index
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Count dots with a dot-sized gap between each: count 3 at density 2 gives 16 px dots and
        // 16 * 5 = 80 px. Count 0 gives 0, not a negative width.
        val width = (dotSize * (2 * count - 1).coerceAtLeast(0)).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSize.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = dotSize / 2
        for (i in 0 until count) {
            paint.color = if (i == indicatorIndex) Color.WHITE else Color.GRAY
            // Dot i is centred at radius + 2i dot sizes, so 16 px dots have centres at 8, 40 and
            // 72. An index outside 0 until count fills no dot.
            canvas.drawCircle(radius + i * 2 * dotSize, radius, radius, paint)
        }
    }
}
