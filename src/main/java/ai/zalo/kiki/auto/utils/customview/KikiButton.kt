package ai.zalo.kiki.auto.utils.customview

import ai.zalo.kiki.auto.utils.hide
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.auto.utils.show
import ai.zalo.kiki.car.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.ObservableField
import app.ui3.KikiButtonClickAction
import kotlin.math.max

/**
 * Inflates the layout from attribute 9 (default kiki_button) into this view.
 */
class KikiButton(_context: Context, attrs: AttributeSet?) : ConstraintLayout(_context, attrs, 0) {
    private val titleView: TextView
    @JvmField val descriptionView: TextView?
    @JvmField var descriptionClickListener: View.OnClickListener? = null

    init {
        val a = _context.obtainStyledAttributes(attrs, R.styleable.KikiButton)
        val layoutId = a.getResourceId(9, R.layout.kiki_button)
        val view = LayoutInflater.from(_context)
            .inflate(layoutId, this, true)
        // Applied as COMPLEX_UNIT_PX below, so the 15f default is 15 raw pixels.
        val textSize = a.getDimension(1, 15f)
        val padingStart = a.getDimensionPixelSize(10, 0)
        val padingTop = a.getDimensionPixelSize(12, 0)
        val padingEnd = a.getDimensionPixelSize(11, 0)
        val text = a.getText(3)
        val descriptionText = a.getText(13)
        val descriptionStyle = a.getResourceId(7, R.style.KikiTextView_Description)
        val buttonColor = a.getColor(2, ContextCompat.getColor(_context, R.color.common_brand_color_light))
        val style = a.getResourceId(0, R.style.KikiTextView)
        val descriptionTextColor = a.getColor(8, ContextCompat.getColor(_context, R.color.common_text_color))
        // A failing drawable lookup gives null, which setDescriptionImage turns into the warning
        // icon.
        val descriptionIcon = kotlin.runCatching { a.getDrawable(6) }.getOrElse { null }

        clipToPadding = true
        clipToOutline = true


        titleView = findViewById<TextView>(R.id.title)!!
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val background = view.findViewById<View>(R.id.layer_top)
        // Layouts with layer_top get the background here and padding on the title. Other layouts
        // pad the container instead. Both sides use the larger of start and end, and top is reused
        // for bottom. Example: start 8, end 16 gives 16 on each side.
        if (background != null) {
            setBackground(AppCompatResources.getDrawable(context, R.drawable.kiki_background_button))
            titleView.setPadding(max(padingStart, padingEnd), padingTop, max(padingStart, padingEnd), padingTop)
        } else {
            val container = view.findViewById<ViewGroup>(R.id.container)
            container?.setPadding(max(padingStart, padingEnd), padingTop, max(padingStart, padingEnd), padingTop)
        }
        // setTextAppearance(int) needs API 23, so below that the style is not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleView.setTextAppearance(style)
        }
        // Set after the text appearance so this color overrides the style's color.
        titleView.setTextColor(buttonColor)
        titleView.text = text
        // Runs before descriptionView is assigned, which is fine because it only touches
        // titleView.
        setDescriptionImage(descriptionIcon)

        descriptionView = findViewById(R.id.description)
        descriptionView?.text = descriptionText
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            descriptionView?.setTextAppearance(descriptionStyle)
        }
        // Clicks within 400 ms of the previous one are ignored.
        descriptionView?.setDebouncedClickListener(400L, KikiButtonClickAction(this))
        descriptionView?.setTextColor(descriptionTextColor)
        a.recycle()
    }

    fun setDescriptionImage(icon: Drawable?) {
        if (icon != null) {
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(titleView, icon, null, null, null)
        } else {
            // A null icon sets ic_warning_circle as the start drawable rather than clearing it.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(titleView, R.drawable.ic_warning_circle, 0, 0, 0)
        }
    }

    fun setDescriptionVisible(show: Boolean) {
        if (show) descriptionView?.show()
        else descriptionView?.hide()
    }

    /**
     * The value is read once, so later changes to the field are not shown.
     */
    fun setText(text: ObservableField<CharSequence>) {
        val value = text.get()
        titleView.text = value
    }

    fun setText(title: String?) {
        titleView.text = title
    }

    fun setText(title: CharSequence?) {
        titleView.text = title
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun setDescriptionOnClickListener(onClickListener: View.OnClickListener?) {
        this.descriptionClickListener = onClickListener
    }

    fun setDescriptionText(text: String?) {
        descriptionView?.text = text
    }

    /**
     * A null argument shows the text "null", since toString on null returns that string.
     */
    fun setTextJv(charSequence: CharSequence?) {
        val text = charSequence.toString()
        titleView.text = text
    }
}
