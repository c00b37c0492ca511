/*
 * Builds a centred, scrolling dialog entirely in code, listing the label and value of each item in
 * the assigned item-list frame. The caller sets frame before onCreateView runs, and onCreateView
 * reads it while building the views. A null frame or a null item list gives an empty dialog. The
 * dialog sits in a FrameLayout root and holds one vertical LinearLayout. Each item adds a padded
 * row whose background is a RectIndicatorShape painted in the divider colour, and inside it a
 * horizontal pair of text views.
 */
package app.assistant

import ai.zalo.kiki.auto.App
import ai.zalo.kiki.auto.ui.fragment.assistant.AssistantDisplayFragment
import ai.zalo.kiki.auto.utils.getAppResources
import ai.zalo.kiki.auto.utils.getDimenPixelSize
import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.data.Frame
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import animation.RectIndicatorShape
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

class FrameListFragment() : AssistantDisplayFragment(0) {
    private val strokeWidth = 1 * getAppResources().displayMetrics.density

    private val fontSize = 24 * getAppResources().displayMetrics.density

    /**
     * Must be assigned before the view is created, because its items become the dialog rows.
     */
    var frame: Frame.ItemListFrame? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentRoot = FrameLayout(inflater.context)
        val dialog = ScrollView(inflater.context)
        dialog.setBackgroundResource(R.drawable.background_dialog)
        val maxWidth = getDimenPixelSize(R.dimen._800dp)
        val minWidth = getDimenPixelSize(R.dimen._300dp)
        // The width is the screen width minus the _32dp margin on each side, clamped to the
        // _300dp.._800dp range. For example, a 1000 px screen with a 40 px margin and an 800 px
        // maximum gives 1000 - 80 = 920, which is cut to 800. If the minimum were larger than the
        // maximum, the later coerceAtMost would win.
        val widthDialog = (fragmentRoot.resources.displayMetrics.widthPixels - 2 * getDimenPixelSize(
            R.dimen._32dp
        )).coerceAtLeast(minWidth).coerceAtMost(maxWidth)

        val dialogParams = FrameLayout.LayoutParams(widthDialog, FrameLayout.LayoutParams.WRAP_CONTENT)
        // Only the width is fixed and the height wraps the content, so the ScrollView grows with
        // the list and scrolls once the list is taller than the root; CENTER keeps it in the
        // middle.
        dialogParams.gravity = Gravity.CENTER
        dialog.layoutParams = dialogParams
        fragmentRoot.addView(dialog)
        val dialogContent = LinearLayout(inflater.context)
        dialogContent.orientation = LinearLayout.VERTICAL
        dialogContent.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // A ScrollView accepts only one direct child, so every row goes into this single vertical
        // LinearLayout.
        dialog.addView(dialogContent)
        frame?.items?.forEachIndexed { _, it ->
            val fragmentDockStateContainer = FrameLayout(dialogContent.context)
            val backgroundShape = RectIndicatorShape()
            // The colour and the ShapeDrawable are created anew for each item, so rows never share
            // one drawable instance.
            val colorStroke = ContextCompat.getColor(App.instance.applicationContext, R.color.line_divider_color)
            val backgroundDrawable = ShapeDrawable(backgroundShape)
            backgroundDrawable.paint.color = colorStroke
            fragmentDockStateContainer.background = backgroundDrawable

            val fragmentDockStateContainerParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            fragmentDockStateContainer.setPadding(
                getDimenPixelSize(R.dimen._32dp),
                getDimenPixelSize(R.dimen._24dp),
                getDimenPixelSize(R.dimen._32dp),
                getDimenPixelSize(R.dimen._24dp)
            )
            dialogContent.addView(fragmentDockStateContainer, fragmentDockStateContainerParams)

            val content = LinearLayout(dialogContent.context)
            content.orientation = LinearLayout.HORIZONTAL

            fragmentDockStateContainer.addView(
                content,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The label uses the bold font and a _24dp right padding to keep it off the value. Its
            // size is set in raw pixels because getDimension already returns pixels and would
            // otherwise be scaled again.
            val textKey = AppCompatTextView(dialogContent.context, null)
            textKey.setPadding(0, 0, getDimenPixelSize(R.dimen._24dp), 0)
            textKey.text = it.label
            textKey.setTextColor(ContextCompat.getColor(dialogContent.context, R.color.common_text_color))
            textKey.typeface = ResourcesCompat.getFont(dialogContent.context, R.font.barlowbold)
            textKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogContent.resources.getDimension(R.dimen._24dp))
            // The item's type field sets the line cap, and overflow ends in an ellipsis; the value
            // text uses the same cap, so both columns truncate alike.
            textKey.maxLines = it.type
            textKey.ellipsize = TextUtils.TruncateAt.END
            val paramsKV = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            paramsKV.gravity = Gravity.CENTER_VERTICAL
            // A width of 0 with weights splits the row by ratio: the label gets 244/734 and the
            // value 490/734. For example, a row with 734 px of inner width gives 244 px and 490
            // px.
            paramsKV.weight = 244f
            content.addView(
                textKey,
                paramsKV,
            )

            val textValue = AppCompatTextView(dialogContent.context, null)
            textValue.text = it.value
            textValue.setTextColor(ContextCompat.getColor(dialogContent.context, R.color.common_text_color))
            textValue.typeface = ResourcesCompat.getFont(dialogContent.context, R.font.barlowregular)
            textValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialogContent.resources.getDimension(R.dimen._24dp))
            textValue.maxLines = it.type
            textValue.ellipsize = TextUtils.TruncateAt.END

            val paramsKV2 = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            paramsKV2.gravity = Gravity.CENTER_VERTICAL
            paramsKV2.weight = 490f
            content.addView(
                textValue,
                paramsKV2,
            )
        }

        return fragmentRoot
    }
}
