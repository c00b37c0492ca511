package ai.zalo.kiki.auto.ui.custom.dots_indicator

import ai.zalo.kiki.car.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * The onboarding pager's step dots: one dot per remaining step, the dot at the indicator index in
 * the brand colour, the others dimmed.
 */
class DotsIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var count = 0
    private var indicatorIndex = 0
    private val radius = resources.displayMetrics.density * 4
    private val spacing = radius * 2
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val activeColor = ContextCompat.getColor(context, R.color.common_brand_color_light)
    private val inactiveColor = ContextCompat.getColor(context, R.color.line_divider_color)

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
        val width = paddingLeft + paddingRight + (count * 2 * radius + maxOf(count - 1, 0) * spacing).toInt()
        val height = paddingTop + paddingBottom + (2 * radius).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val y = height / 2f
        for (i in 0 until count) {
            paint.color = if (i == indicatorIndex) activeColor else inactiveColor
            canvas.drawCircle(paddingLeft + radius + i * (2 * radius + spacing), y, radius, paint)
        }
    }
}
