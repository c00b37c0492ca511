/*
 * Setting items swaps in a new row list and redraws every row. getItemViewType maps each row's
 * class to a view type, and onCreateViewHolder builds the matching holder once. onBindViewHolder
 * then casts the row back to the class that type stands for, so those two mappings must stay in
 * step. Each holder keeps the row it was last bound to in a field. Its listeners, installed once
 * at creation, read that field at tap time and emit into events. Rows with switches are filled
 * from their stored state in a way that keeps the fill itself from being reported.
 */
package app.settings2

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import animation.MatrixDrawable
import app.list.ItemEvent
import app.list.ListEvent
import app.list.ListItem
import app.list.PageRows
import app.qr.QrMatrix
import app.settings.ui.NavigationItemViewHolder
import app.settings.ui.TextItemViewHolder
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The rows of a settings sub-page (PageSettingViewModel.drawerItemsState): rows that open
 * something as navigation rows, text rows as text, the section rows of PageRows (switch header,
 * toggle, hint or footer, dropdown) and spacers as plain views, anything else as an empty row.
 * What the rows report (taps, flipped switches) comes out of events.
 */
class PageSettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows' events (ItemEvent); the page hands each to its view model. */
    val events = MutableSharedFlow<ListEvent>(extraBufferCapacity = 16)

    var items: List<ListItem> = emptyList()
        set(value) {
            field = value
            // No diff is made: every row is rebound, which also resets each switch from its row's
            // stored state.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * The first matching branch wins, so a row that is an instance of more than one listed class
     * takes the earlier type. A row of no listed class gets TYPE_EMPTY and is drawn as a blank
     * view.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.NavigationItem -> TYPE_NAVIGATION
        is PageRows.Toggle -> TYPE_TOGGLE
        is ListItem.TextItem -> TYPE_TEXT
        is PageRows.SwitchHeader -> TYPE_SWITCH
        is PageRows.Hint, is PageRows.Footer -> TYPE_HINT
        is PageRows.Dropdown -> TYPE_DROPDOWN
        is PageRows.Spacer, is ListItem.Padding -> TYPE_SPACE
        is PageRows.Title, is PageRows.Section, is PageRows.Button -> TYPE_ACTION
        is PageRows.FaqItem, is PageRows.ContactSupport -> TYPE_QR_TEXT
        else -> TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The navigation and text holders are built from the RecyclerView itself, so this cast
        // throws if the adapter is attached to any other kind of parent.
        val list = parent as RecyclerView
        return when (viewType) {
            TYPE_NAVIGATION -> NavigationItemViewHolder(list).also { holder ->
                holder.itemView.setOnClickListener {
                    // tryEmit never suspends the click handler. With no collector the event is
                    // dropped, and once the 16 extra buffer slots are full it returns false and
                    // the tap is lost.
                    holder.item?.let { events.tryEmit(ItemEvent.Clicked(it)) }
                }
            }
            TYPE_TEXT -> TextItemViewHolder(list)
            TYPE_SWITCH -> SwitchHeaderHolder(parent)
            TYPE_TOGGLE -> ToggleHolder(parent)
            TYPE_HINT -> HintHolder(parent)
            TYPE_DROPDOWN -> DropdownHolder(parent)
            TYPE_SPACE -> SpaceHolder(parent)
            TYPE_ACTION -> ActionHolder(parent)
            TYPE_QR_TEXT -> QrTextHolder(parent)
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * Each cast assumes the holder was made for this position's view type. A row whose class
     * disagrees with getItemViewType's choice throws ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A holder of TYPE_EMPTY matches no branch and is left as it was created.
        when (holder) {
            is NavigationItemViewHolder -> holder.bind(item as ListItem.NavigationItem)
            is TextItemViewHolder -> holder.bind(item as ListItem.TextItem)
            is SwitchHeaderHolder -> holder.bind(item as PageRows.SwitchHeader)
            is ToggleHolder -> holder.bind(item as PageRows.Toggle)
            is HintHolder -> holder.text.text = if (item is PageRows.Footer) item.text else (item as PageRows.Hint).text
            is DropdownHolder -> holder.bind(item as PageRows.Dropdown)
            is ActionHolder -> holder.bind(item)
            is QrTextHolder -> holder.bind(item)
            is SpaceHolder -> holder.bind(if (item is ListItem.Padding) item.heightDp else (item as PageRows.Spacer).heightDp)
        }
    }

    /** The title and switch of a page's main switch, with its warning and the warning's action under them. */
    private inner class SwitchHeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(column(parent)) {
        private val title = TextView(parent.context)
        private val switch = Switch(parent.context)
        private val warning = TextView(parent.context)
        private val action = TextView(parent.context)
        private var item: PageRows.SwitchHeader? = null
        /**
         * One listener instance is kept so that bind can detach and reattach it. It reports the
         * row bound at flip time, and nothing before the first bind.
         */
        private val onFlip = CompoundButton.OnCheckedChangeListener { _, checked ->
            item?.let { events.tryEmit(ItemEvent.SwitchChanged(it, checked)) }
        }

        init {
            val row = LinearLayout(parent.context).apply { gravity = Gravity.CENTER_VERTICAL }
            // Zero width with weight 1 lets the title take the row's free width, which pushes the
            // switch to the end.
            row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(switch)
            (itemView as LinearLayout).apply {
                addView(row)
                addView(warning)
                addView(action)
            }
            action.setTypeface(action.typeface, Typeface.BOLD)
            // Reports the whole switch-header row rather than the warning; item is null only
            // before the first bind.
            action.setOnClickListener { item?.let { events.tryEmit(ItemEvent.WarningActionClicked(it)) } }
        }

        fun bind(item: PageRows.SwitchHeader) {
            this.item = item
            title.text = item.title
            // The stored state is shown without reporting it as a flip.
            switch.setOnCheckedChangeListener(null)
            // Changing isChecked calls any attached listener at once, which is why the listener is
            // off for this line.
            switch.isChecked = item.isChecked
            switch.isEnabled = item.isEnabled
            // Reattached last, so only a later user flip emits SwitchChanged.
            switch.setOnCheckedChangeListener(onFlip)
            val shown = item.warning
            warning.visibility = if (shown == null) View.GONE else View.VISIBLE
            warning.text = shown?.message
            // isNullOrEmpty covers a missing warning and an empty action alike: a warning with a
            // message but action "" shows the message and hides the action line.
            action.visibility = if (shown?.action.isNullOrEmpty()) View.GONE else View.VISIBLE
            action.text = shown?.action
        }
    }

    /** A toggle's title and switch; a flip reports ListEvent.ItemWithDivider with the new state. */
    private inner class ToggleHolder(parent: ViewGroup) : RecyclerView.ViewHolder(column(parent)) {
        private val title = TextView(parent.context)
        private val switch = Switch(parent.context)
        private var item: PageRows.Toggle? = null

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(switch)
            }
            // This listener stays attached for the holder's whole life; bind keeps it silent by
            // clearing item rather than detaching it.
            switch.setOnCheckedChangeListener { _, checked ->
                item?.let { events.tryEmit(ListEvent.ItemWithDivider(it, checked)) }
            }
        }

        fun bind(item: PageRows.Toggle) {
            // The stored state is shown without reporting it as a flip.
            this.item = null
            title.text = item.title
            switch.isChecked = item.checked
            // Set only after isChecked, so the listener's synchronous call during the fill found a
            // null item and emitted nothing.
            this.item = item
        }
    }

    /** A grey explanation under the row before it (a hint, a toggle's footer). */
    private class HintHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context)) {
        /**
         * The holder's view is a bare TextView, and onBindViewHolder sets its text directly.
         */
        val text = (itemView as TextView).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = dp(this, 16)
            // Top and bottom padding are a quarter and a half of the side padding, keeping the
            // hint close to the row above. At density 2 the sides are 32px, the top 8px and the
            // bottom 16px.
            setPadding(pad, pad / 4, pad, pad / 2)
            alpha = 0.6f
        }
    }

    /** A dropdown's title and the text of its selected option; a tap opens the options. */
    private inner class DropdownHolder(parent: ViewGroup) : RecyclerView.ViewHolder(column(parent)) {
        private val title = TextView(parent.context)
        private val selected = TextView(parent.context)
        private var item: PageRows.Dropdown? = null

        init {
            (itemView as LinearLayout).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(selected)
            }
            // A tap only reports the dropdown. This holder never changes selected itself, so the
            // shown choice updates only when the row is bound again.
            itemView.setOnClickListener { item?.let { events.tryEmit(ItemEvent.Clicked(it)) } }
        }

        fun bind(item: PageRows.Dropdown) {
            this.item = item
            title.text = item.title
            selected.text = item.selectedText
        }
    }

    /** A row that opens or does something (title, section; a button's hint with the button under it); a tap reports it. */
    private inner class ActionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(column(parent)) {
        private val text = TextView(parent.context)
        private val button = Button(parent.context)
        private var item: ListItem? = null

        init {
            (itemView as LinearLayout).apply {
                addView(text)
                addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            itemView.setOnClickListener { item?.let { events.tryEmit(ItemEvent.Clicked(it)) } }
            // The row and its button emit the same Clicked event for the same row, so the two taps
            // cannot be told apart in events.
            button.setOnClickListener { item?.let { events.tryEmit(ItemEvent.Clicked(it)) } }
        }

        fun bind(item: ListItem) {
            this.item = item
            // Only Title, Section and Button rows can get TYPE_ACTION, so the cast in the last
            // branch holds for every row this holder is bound to.
            text.text = when (item) {
                is PageRows.Title -> item.text
                is PageRows.Section -> item.text
                else -> (item as PageRows.Button).hint
            }
            // A button row is tapped on its button only.
            itemView.isClickable = item !is PageRows.Button
            // setOnClickListener in init made the row clickable. The assignment above undoes that
            // for button rows and restores it when the holder is reused for a title or section.
            button.visibility = if (item is PageRows.Button) View.VISIBLE else View.GONE
            // Non-button rows set a null text on the hidden button.
            button.text = (item as? PageRows.Button)?.text
        }
    }

    /** A FAQ answer or the way to reach support: its text, the text under it and its link as a QR code. */
    private class QrTextHolder(parent: ViewGroup) : RecyclerView.ViewHolder(column(parent)) {
        private val text = TextView(parent.context).apply { setTypeface(typeface, Typeface.BOLD) }
        private val subText = TextView(parent.context)
        private val qr = ImageView(parent.context)

        init {
            (itemView as LinearLayout).apply {
                addView(text)
                addView(subText)
                // The QR image is a fixed 160dp square whatever the link's length.
                addView(qr, LinearLayout.LayoutParams(dp(this, 160), dp(this, 160)))
            }
        }

        fun bind(item: ListItem) {
            // Only FaqItem and ContactSupport rows reach this holder, so the else branch's cast
            // holds. Each branch fills both texts and yields the link to encode.
            val url = when (item) {
                is PageRows.FaqItem -> {
                    text.text = item.textQuestion
                    subText.text = item.textQuestionContent
                    item.url
                }
                else -> {
                    item as PageRows.ContactSupport
                    text.text = item.text
                    subText.text = item.subText
                    item.qrCodeUrl
                }
            }
            // The link itself becomes the image's content description.
            qr.contentDescription = url
            // A new drawable is built from QrMatrix.encode on every bind, including when the same
            // row is rebound after items is set again.
            qr.setImageDrawable(MatrixDrawable(QrMatrix.encode(url)))
        }
    }

    /** Empty space of a spacer's or padding's height. */
    private class SpaceHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context)) {
        fun bind(heightDp: Int) {
            // Heights differ per row, so the layout params are replaced on each bind rather than
            // set once: 8dp at density 2.5 gives 20px.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(itemView, heightDp))
        }
    }

    private companion object {
        /**
         * These view type ids only need to differ from one another within this adapter.
         */
        const val TYPE_NAVIGATION = 1
        const val TYPE_TEXT = 2
        const val TYPE_EMPTY = 3
        const val TYPE_SWITCH = 4
        const val TYPE_HINT = 5
        const val TYPE_DROPDOWN = 6
        const val TYPE_SPACE = 7
        const val TYPE_ACTION = 8
        const val TYPE_QR_TEXT = 9
        const val TYPE_TOGGLE = 10

        /**
         * Truncates toward zero rather than rounding: 16dp at density 1.5 is 24px, while 3dp at
         * density 1.33 is 3.99, which becomes 3.
         */
        fun dp(view: View, value: Int): Int = (value * view.resources.displayMetrics.density).toInt()

        /** A full-width vertical row with the usual padding of a settings row. */
        fun column(parent: ViewGroup) = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = dp(this, 16)
            // Multiplying before dividing limits integer rounding to one step. At density 2.625
            // pad is 42px and 42*3/4 gives 31px, where 42/4*3 would give 30px.
            setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4)
        }
    }
}
