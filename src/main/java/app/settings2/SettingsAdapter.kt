/*
 * Shows settings list items in a RecyclerView by mapping each ListItem subtype to a view type,
 * creating the matching holder and binding the item into it. List diffs run off the main thread on
 * a single dedicated executor. When a holder is created, its own event flow is collected on a
 * main-thread scope and forwarded into one shared flow, which callers observe through stateFlow.
 * The view-type constants link getItemViewType to onCreateViewHolder, and the holder class then
 * chooses the binding branch.
 */
package app.settings2

import ai.zalo.kiki.car.R
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEvent
import app.list.ListItem
import app.settings.ui.ArrowViewHolder
import app.settings.ui.GroupViewHolder
import app.settings.ui.ImageTextViewHolder
import app.settings.ui.NavigationItemViewHolder
import app.settings.ui.SettingsGroupViewHolder
import app.settings.ui.SpacerViewHolder
import app.settings.ui.TextItemViewHolder
import app.settings.ui.ToggleViewHolder
import app.settings.ui.applyBackground
import app.settings.ui.bindBackground
import app.settings.ui.bindSeparatorVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/**
 * The single-thread executor diffs submitted lists one at a time in order, and
 * SettingItemDiffCallback decides which items match.
 */
class SettingsAdapter: ListAdapter<ListItem, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(SettingItemDiffCallback())
        .setBackgroundThreadExecutor(Executors.newSingleThreadExecutor())
        .build()
) {

    /**
     * With no replay, events emitted while nothing is collecting are dropped. One extra buffer
     * slot lets a single event wait for a slow collector; a second event suspends the forwarding
     * coroutine until there is room.
     */
    private val events = MutableSharedFlow<ListEvent>(
        extraBufferCapacity = 1
    )

    /**
     * Read-only view of the merged holder events; a late collector sees only events emitted after
     * it subscribes.
     */
    val stateFlow = events.asSharedFlow()

    /**
     * All holder event collectors run here, so forwarding into events happens on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The when has no else branch, so every ListItem subtype must map to a constant that
     * onCreateViewHolder also handles.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ListItem.TextItem -> VIEW_TYPE_TEXT_TITLE
            is ListItem.ToggleItem -> VIEW_TYPE_TOGGLE_VICE
            is ListItem.ArrowItem -> VIEW_TYPE_ARROW_VICE
            is ListItem.NavigationItem -> VIEW_TYPE_NAVIGATION_VICE
            is ListItem.ImageTextItem -> VIEW_TYPE_IMAGE_TEXT
            is ListItem.PopupGroupItem -> VIEW_TYPE_POPUP
            is ListItem.SpacerItem -> VIEW_TYPE_SPACER
            is ListItem.GroupItem -> VIEW_TYPE_SETTINGS_GROUP
        }
    }

    /**
     * The holder class decides the branch and the item is cast to the matching subtype; if view
     * type and item disagree, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is NavigationItemViewHolder -> {
                holder.bind(item as ListItem.NavigationItem)
            }
            is ArrowViewHolder -> {
                holder.bind(item as ListItem.ArrowItem)
            }
            is ToggleViewHolder -> {
                holder.bind(item as ListItem.ToggleItem)
            }
            is TextItemViewHolder -> {
                holder.bind(item as ListItem.TextItem)
            }
            is SpacerViewHolder -> {
                // Height comes from the size enum: Large uses R.dimen._32dp, Medium _24dp and
                // Small _16dp. The params are assigned back so the view lays itself out again.
                item as ListItem.SpacerItem
                holder.bindBackground(item)
                val view = holder.itemView
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                params.height = view.resources.getDimensionPixelSize(
                    when (item.size) {
                        ListItem.SpacerSize.Large -> R.dimen._32dp
                        ListItem.SpacerSize.Medium -> R.dimen._24dp
                        ListItem.SpacerSize.Small -> R.dimen._16dp
                    }
                )
                view.layoutParams = params
            }
            is SettingsGroupViewHolder -> {
                // The toggle row always gets Default decor, because the item's own background has
                // already been applied to the whole group holder.
                item as ListItem.GroupItem
                holder.sectionItem = item
                holder.bindBackground(item)
                val toggleItemHolder = holder.toggleItemHolder
                toggleItemHolder.bind(item)
                toggleItemHolder.applyBackground(
                    ListItem.Decor.Default,
                    toggleItemHolder.itemView
                )

                val arrowVice  = item.arrow
                val arrowItemHolder = holder.arrowItemHolder
                val arrowView = arrowItemHolder.itemView
                // The arrow fades in from alpha 0 to 1 after a 125 ms delay only when it goes from
                // hidden to shown. A rebind while it is already visible, or a null arrow, just
                // sets the visibility, with GONE when there is no arrow.
                if (arrowView.visibility != View.VISIBLE && arrowVice != null) {
                    arrowView.alpha = 0f
                    arrowView.visibility = View.VISIBLE
                    arrowView.animate()
                        .setStartDelay(125)
                        .alpha(1f)
                } else {
                    arrowView.visibility = if (arrowVice != null) View.VISIBLE else View.GONE
                }
                if (arrowVice != null) arrowItemHolder.bind(arrowVice)

                // A disabled group takes neither clicks nor focus on its row.
                holder.itemView.apply {
                    isClickable = item.enabled
                    isFocusable = item.enabled
                }
            }
            is GroupViewHolder -> {
                item as ListItem.PopupGroupItem
                holder.bindBackground(item)
                val subViewHolders = holder.children
                if (subViewHolders.isNotEmpty()) {
                    val first = subViewHolders[0]
                    // binding the first child always ends on a null reference
                    throw NullPointerException()
                }
                // The popup container never takes clicks or focus itself.
                holder.itemView.apply {
                    isClickable = false
                    isFocusable = false
                }
            }
            is ImageTextViewHolder -> {
                // An empty title or subtitle hides its view instead of leaving a blank line.
                item as ListItem.ImageTextItem
                holder.bindBackground(item)
                holder.bindSeparatorVisibility(item, holder.separatorView)
                val title = item.title
                holder.titleView.apply {
                    visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
                    text = title
                }
                val subTitle = item.subTitle
                holder.subTitleView.apply {
                    visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
                    text = subTitle
                }
                // The QR instruction binder runs on the Default dispatcher inside the holder's own
                // coroutine scope.
                holder.launch(Dispatchers.Default) {
                    item.qrCodeInstructionBinder(holder)
                }
            }
            else -> error("Can't identify this ViewHolder ${holder.javaClass.simpleName}")
        }
    }

    /**
     * Each holder's events are hooked up once, at creation. Spacer and popup holders are not
     * registered, so they never emit into stateFlow.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NAVIGATION_VICE -> {
                NavigationItemViewHolder(parent).also {
                    registerEvents(it, NavigationItemViewHolder::registerEvent)
                }
            }
            VIEW_TYPE_ARROW_VICE -> {
                ArrowViewHolder(parent).also {
                    registerEvents(it, ArrowViewHolder::registerEvent)
                }
            }
            VIEW_TYPE_TOGGLE_VICE -> {
                ToggleViewHolder(parent).also {
                    registerEvents(it, ToggleViewHolder::registerEvent)
                }
            }
            VIEW_TYPE_TEXT_TITLE -> {
                TextItemViewHolder(parent).also {
                    registerEvents(it, TextItemViewHolder::registerEvent)
                }
            }
            VIEW_TYPE_IMAGE_TEXT -> {
                ImageTextViewHolder(parent).also {
                    registerEvents(it, ImageTextViewHolder::registerEvent)
                }
            }
            VIEW_TYPE_POPUP -> {
                // The popup holder gets this adapter and the toggle and arrow view types.
                GroupViewHolder(parent, this, listOf(
                    VIEW_TYPE_TOGGLE_VICE, VIEW_TYPE_ARROW_VICE
                ))
            }
            VIEW_TYPE_SPACER -> {
                SpacerViewHolder(parent)
            }
            VIEW_TYPE_SETTINGS_GROUP -> {
                SettingsGroupViewHolder(parent).also {
                    registerEvents(it, SettingsGroupViewHolder::registerEvent)
                }
            }
            else -> error("Can't identify this viewType ($viewType)")
        }
    }

    /**
     * Calls register once on the new holder and collects the returned flow in scope for as long as
     * that scope lives. A recycled holder keeps this one collector, so it does not subscribe again
     * on rebind.
     */
    private fun <V : RecyclerView.ViewHolder> registerEvents(holder: V, register: V.() -> Flow<ListEvent>) {
        val eventFlow = holder.register()
        eventFlow.onEach {
            events.emit(it)
        }.launchIn(scope)
    }

    /**
     * RecyclerView only needs these values to be distinct; their order and gaps mean nothing.
     */
    companion object {
        private const val VIEW_TYPE_TOGGLE_VICE = 1
        private const val VIEW_TYPE_ARROW_VICE = 2
        private const val VIEW_TYPE_TEXT_TITLE = 3
        private const val VIEW_TYPE_SPACER = 8
        private const val VIEW_TYPE_POPUP = 9
        private const val VIEW_TYPE_SETTINGS_GROUP = 10
        private const val VIEW_TYPE_NAVIGATION_VICE = 11
        private const val VIEW_TYPE_IMAGE_TEXT = 12
    }

}
