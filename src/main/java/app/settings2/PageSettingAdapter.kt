package app.settings2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ListItem
import app.settings.ui.NavigationItemViewHolder
import app.settings.ui.TextItemViewHolder

/**
 * The rows of a settings sub-page (PageSettingViewModel.drawerItemsState): rows that open
 * something as navigation rows, text rows as text, anything else as an empty row. A tap on a
 * navigation row is handed to onItemClick.
 */
class PageSettingAdapter(private val onItemClick: (ListItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<ListItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ListItem.NavigationItem -> TYPE_NAVIGATION
        is ListItem.TextItem -> TYPE_TEXT
        else -> TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val list = parent as RecyclerView
        return when (viewType) {
            TYPE_NAVIGATION -> NavigationItemViewHolder(list).also { holder ->
                holder.itemView.setOnClickListener {
                    holder.item?.let(onItemClick)
                }
            }
            TYPE_TEXT -> TextItemViewHolder(list)
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NavigationItemViewHolder -> holder.bind(items[position] as ListItem.NavigationItem)
            is TextItemViewHolder -> holder.bind(items[position] as ListItem.TextItem)
        }
    }

    private companion object {
        const val TYPE_NAVIGATION = 1
        const val TYPE_TEXT = 2
        const val TYPE_EMPTY = 3
    }
}
