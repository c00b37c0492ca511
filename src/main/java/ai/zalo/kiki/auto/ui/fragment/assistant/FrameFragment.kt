package ai.zalo.kiki.auto.ui.fragment.assistant

import ai.zalo.kiki.car.R
import ai.zalo.kiki.core.app.directive_handler.data.Frame
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

/**
 * One page of LongFrameFragment's pager: the rows of one frame, each item's label above its value.
 * A group frame shows its name, then the rows of its children.
 */
class FrameFragment : Fragment() {

    var frame: Frame? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        frame?.let { addRows(rows, it) }
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    private fun addRows(rows: LinearLayout, frame: Frame) {
        when (frame) {
            is Frame.ItemListFrame -> frame.items.forEach {
                rows.addView(text(R.style.KikiTextView_Description, it.label))
                rows.addView(text(R.style.KikiTextView_Body, it.value))
            }
            is Frame.GroupFrame -> {
                rows.addView(text(R.style.KikiTextView_WindowTitle, frame.name))
                frame.children.forEach { addRows(rows, it) }
            }
        }
    }

    private fun text(style: Int, value: CharSequence) =
        AppCompatTextView(ContextThemeWrapper(requireContext(), style)).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._20dp))
            text = value
        }

    companion object {
        /** The frame is kept on the instance: frames are not parcelable, so a recreated page is empty. */
        fun newInstance(frame: Frame): FrameFragment = FrameFragment().apply { this.frame = frame }
    }
}
