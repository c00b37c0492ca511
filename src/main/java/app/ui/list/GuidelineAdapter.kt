/*
 * RecyclerView adapter for a guideline list that mixes section headers with rows of tappable demo
 * phrases. Each item's type is decided by its class and used as the layout id, which
 * `onCreateViewHolder` inflates directly. A demo row rebuilds its FlexboxLayout of TextViews, one
 * per demo entry, on every full bind. Taps go to `onItemClick` and mark the chip selected. An Int
 * payload is a child index, and it clears that chip's selection when its action is 1.
 */
package app.ui.list

import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import ai.zalo.kiki.car.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout

class GuidelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list and must notify the adapter themselves.
     */
    val items by lazy { mutableListOf<Guide>() }

    open class GuidelineViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class TitleViewHolder(view: View) : GuidelineViewHolder(view) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
        val logoView: ImageView = itemView.findViewById<ImageView>(R.id.logo_guide)!!
    }

    class DemoGuideViewHolder(view: View) : GuidelineViewHolder(view) {
        val container: FlexboxLayout = itemView.findViewById<FlexboxLayout>(R.id.container)!!
        /**
         * The padding is captured once at creation, so rebinding a recycled holder never piles the
         * extra last-row space on top of itself.
         */
        val baseBottomPadding: Int = container.paddingBottom
    }
    /**
     * -1 means no selection. The pair is matched against a row's adapter position and a chip's
     * index within that row.
     */
    var selectedPosition = -1
    var selectedChild = -1
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as GuidelineViewHolder
        val item = items[position]
        when (holder) {
            is TitleViewHolder -> {
                item as Guide.GuideSection
                holder.titleView.text = item.title
                // Categories with no entry in `Guide.icons` fall back to the search frame
                // drawable.
                holder.logoView.setImageResource(Guide.icons.value[item.category] ?: R.drawable.frame_guide_search)
            }

            else -> {
                holder as DemoGuideViewHolder
                item as Guide.GuideDemo
                val c = holder.itemView.context
                // Only the last row gets _160dp added on top of its original bottom padding.
                val extraBottom = if (holder.bindingAdapterPosition == items.size - 1)
                    c.resources.getDimension(R.dimen._160dp) else 0f
                holder.container.setPadding(
                    holder.container.paddingLeft,
                    holder.container.paddingTop,
                    holder.container.paddingRight,
                    (extraBottom + holder.baseBottomPadding).toInt()
                )
                // Recycled rows still hold the previous item's chips, so they are removed before
                // rebuilding.
                holder.container.removeAllViews()
                item.demo.forEachIndexed { index, guide ->
                    val tv = LayoutInflater.from(c)
                        .inflate(R.layout.item_guideline_textview, null, true) as TextView
                    tv.text = guide.guide
                    tv.isSelected =
                        (holder.bindingAdapterPosition == selectedPosition && index == selectedChild)

                    // Repeated taps within 1000 ms are dropped. The callback runs before the chip
                    // is marked selected.
                    tv.setDebouncedClickListener(1000L, onClick = {
                        onItemClick?.invoke(guide, index)
                        if (guide.action != 1)
                            tv.isSelected = true
                    }
                    )
                    // Chips whose action is not 1 get the setup icon and a wider left padding, and
                    // they are always shown selected, overriding the check above.
                    if (guide.action != 1) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_guide_setup, 0, 0, 0)
                        tv.compoundDrawablePadding = c.resources.getDimension(R.dimen._8dp).toInt()
                        tv.isSelected = true
                        tv.setPadding(
                            c.resources.getDimension(
                                R.dimen._16dp
                            ).toInt(), tv.paddingTop, tv.paddingRight, tv.paddingBottom
                        )
                    }
                    holder.container.addView(tv)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val holder = holder as GuidelineViewHolder
        if (payloads.isEmpty())
            onBindViewHolder(holder, position)
        else if (payloads[0] is Int) {
            val index = items[position]
            val key = payloads[0] as Int
            if(index is Guide.GuideDemo){
                // Only action-1 chips are deselected, because the others stay selected by design.
                if(index.demo[key].action == 1)
                    (holder as DemoGuideViewHolder).container.getChildAt(key).isSelected = false
            }
        }
    }

    /**
     * The layout resource id is the view type, so `onCreateViewHolder` can inflate it without a
     * mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Guide.GuideSection) R.layout.item_guideline_title else R.layout.item_guideline
    }

    override fun getItemCount(): Int = items.size

    var onItemClick: ((Guide.GuideWithAction, Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = inflater.inflate(viewType, parent, false)
        return if (viewType == R.layout.item_guideline_title)
            TitleViewHolder(itemBinding)
        else DemoGuideViewHolder(itemBinding)
    }

    private var lastClickTime: Long = 0
}
