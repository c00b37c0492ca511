package ai.zalo.kiki.auto.utils.customview

import ai.zalo.kiki.auto.utils.hide
import ai.zalo.kiki.auto.utils.show
import ai.zalo.kiki.car.R
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui3.BannerLayoutListener

/**
 * Layout is chosen by attribute 3. Any view id missing from that layout leaves its field null, and
 * the matching setter then does nothing.
 */
class AppBanner(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs,0) {
    companion object {
        const val DEFAULT_FLAGS =  0
    }
    @JvmField var visibilityListener: ((Boolean) -> Unit)? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    @JvmField var positiveButton: TextView? = null
    @JvmField var negativeButton: TextView? = null
    @JvmField var neutralButton: TextView? = null
    private var iconView: ImageView? = null

    init {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AppBanner)
        val layout = ta.getResourceId(3, R.layout.layout_banner)
        inflate(context, layout, this)
        titleView = findViewById(R.id.banner_title)
        descriptionView = findViewById(R.id.banner_description)
        positiveButton = findViewById(R.id.banner_positive_button)
        negativeButton = findViewById(R.id.banner_negative_button)
        neutralButton = findViewById(R.id.banner_neutral_button)
        iconView = findViewById(R.id.ic_start)
        // Only override the texts from the inflated layout when the attribute is set
        ta.getString(4)?.let { titleView?.text = it }
        ta.getString(0)?.let { descriptionView?.text = it }
        ta.getString(5)?.let { positiveButton?.text = it }
        ta.getString(6)?.let { negativeButton?.text = it }
        // Every attribute read must come before recycle, since the TypedArray must not be used
        // afterwards.
        ta.recycle()
        viewTreeObserver.addOnGlobalLayoutListener(BannerLayoutListener(this))
    }

    fun setDescription(description: String?) {
        // A null or empty description hides the view instead of showing a blank line.
        if (description == null || description.isEmpty()) {
            descriptionView?.hide()
            return
        }
        descriptionView?.show()
        descriptionView?.text = description
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun setIcon(resId: Int) {
        iconView?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                resId
            )
        )
    }

    fun setOnVisibilityChangedListener(listener: (Boolean) -> Unit) {
        visibilityListener = listener
    }

    override fun setVisibility(visibility: Int) {
        // The listener fires only on a real change and before super applies it, so this.visibility
        // still holds the old value inside the callback.
        if (this.visibility != visibility) {
            visibilityListener?.invoke(visibility == View.VISIBLE)
        }
        super.setVisibility(visibility)
    }


}
