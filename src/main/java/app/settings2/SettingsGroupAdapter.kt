/*
 * Shows settings as a vertical list of groups, where each group row holds its own nested
 * RecyclerView of setting rows, driven by ChildItemAdapter. The outer adapter owns the group list,
 * hands each group's child list and position to the child adapter, and turns updateChildItem calls
 * into payloads that rebind a single child row. The child adapter uses layout resource ids as view
 * types, binds each row through data binding, and reports taps and toggles through the
 * onChildClick and onChildChange callbacks along with the group and child positions. Flows from
 * license-row holders are merged into the shared events flow on the main dispatcher.
 */
package app.settings2

import ai.zalo.kiki.auto.utils.ThrottlerImpl
import ai.zalo.kiki.auto.utils.customview.KikiButton
import ai.zalo.kiki.auto.utils.loadAvatar
import ai.zalo.kiki.auto.utils.setDebouncedClickListener
import app.settings2.SettingItem2.*
import ai.zalo.kiki.car.R
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.BaseAvatarBinding
import app.binding.ButtonBaseBinding
import app.binding.ButtonTextBinding
import app.binding.DescriptionBinding
import app.binding.ImageItemBinding
import app.binding.RadioOptionsBinding
import app.binding.TextDetailBinding
import app.binding.TextItemBinding
import app.list.ListItem
import app.settings.ui.NavigationItemViewHolder
import app.settings.ui.TextItemViewHolder
import app.ui3.DividerItemDecoration
import androidx.core.content.ContextCompat
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SettingsGroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View.generateViewId values never fall in the range aapt uses for resource ids. That lets
         * these two view types sit beside the R.layout ids that ChildItemAdapter returns as view
         * types without colliding.
         */
        @JvmField
        val VIEW_TYPE_NAVIGATION = View.generateViewId()

        @JvmField
        val VIEW_TYPE_HINT = View.generateViewId()
    }

    /**
     * Has no replay. A value emitted while nothing collects events is dropped, and with a
     * collector one value can wait in the buffer before emit suspends.
     */
    private val eventFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1)
    val events = eventFlow.asSharedFlow()
    /**
     * The groups' child lists must support element assignment, because updateChildItem writes into
     * them in place.
     */
    val items by lazy { mutableListOf<SettingGroupSpec>() }
    /**
     * collectEvents launches its collectors here, so collection and emission run on the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Outer payloads are sent with notifyItemChanged. ItemChangedPayload and ItemsChangedPayload
     * name child positions inside one group, while ReloadPayload and RefreshPayload ask for a full
     * rebind of the group.
     */
    sealed interface SettingsPayload {
        object ReloadPayload : SettingsPayload
        class ItemChangedPayload(val position: Int) : SettingsPayload
        object RefreshPayload : SettingsPayload
        // Takes an ArrayList and exposes it only as a read-only List.
        class ItemsChangedPayload(changes: ArrayList<ItemChangedPayload>) : SettingsPayload {
            val changes: List<ItemChangedPayload> = changes
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Collapsible groups use view type 2, whose holder gets item dividers
        return if (items[position].collapsible) 2 else 1
    }

    /**
     * Read only when a group's ChildItemAdapter is first created, so assign both before the list
     * is first bound; a reused child adapter keeps the callbacks it was built with.
     */
    var onChildClick: ((groupPosition: Int, childPosition: Int, item: SettingItem2) -> Unit)? =
        null
    var onChildChange: ((groupPosition: Int, childPosition: Int, item: SettingItem2) -> Unit)? =
        null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both outer view types create a ChildListViewHolder, so this cast holds for every row.
        val groupHolder = holder as GroupViewHolder.ChildListViewHolder
        // Uses the holder's current adapter position rather than the position argument to pick the
        // group.
        val groupPosition = groupHolder.bindingAdapterPosition

        val childItems = items[groupPosition].items
        val adapter = groupHolder.childRecycler.adapter
        if (adapter is ChildItemAdapter) {
            // The comparison uses list equality, so an equal list already held by the child
            // adapter is kept as is.
            if (adapter.childItems != childItems) {
                adapter.childItems = childItems
            }
            // A recycled holder may now show a different group, so the stored position is
            // refreshed; child callbacks report it as groupPosition.
            adapter.parentPosition = groupPosition
            // Rebinds every child row, which also re-runs the blink in ChildItemAdapter for any
            // expanded, unselected item.
            adapter.notifyDataSetChanged()
        } else {
            // First bind of this holder: the callbacks are captured here and are not updated by
            // later binds.
            groupHolder.childRecycler.adapter =
                SettingsGroupAdapter.ChildItemAdapter(
                    this, groupPosition, childItems,
                    onChildClick,
                    onChildChange
                )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val childItemHolder = holder as GroupViewHolder.ChildListViewHolder
        // An empty payload list means a full rebind, the same as the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach {
                // Anything that is not a SettingsPayload becomes null and falls through to a full
                // rebind below.
                val payload = it as? SettingsPayload

                when (payload) {
                    is SettingsPayload.ItemChangedPayload -> {
                        // Forwards the change as a ReloadPayload to only that child row. For
                        // example, updateChildItem(1, 3, x) ends up rebinding child row 3 of group
                        // 1.
                        val adapter = childItemHolder.childRecycler.adapter as ChildItemAdapter
                        adapter.notifyItemChanged(payload.position, SettingsPayload.ReloadPayload)
                    }

                    is SettingsPayload.ItemsChangedPayload -> {
                        // Each listed position gets its own child notifyItemChanged, so the other
                        // rows in the group are not rebound.
                        payload.changes.forEach { change ->
                            val adapter = childItemHolder.childRecycler.adapter as ChildItemAdapter
                            adapter.notifyItemChanged(change.position, SettingsPayload.ReloadPayload)
                        }
                    }

                    // Runs once per such payload, so two reload payloads in one batch rebind the
                    // group twice.
                    SettingsPayload.ReloadPayload,
                    SettingsPayload.RefreshPayload,
                    null -> {
                        onBindViewHolder(childItemHolder, position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // Value 1 comes from a non-collapsible group, and its child list gets no dividers.
        1 -> {
            GroupViewHolder.ChildListViewHolder(
                false,
                LayoutInflater.from(parent.context).inflate(R.layout.item_settings_group, parent, false)
            )
        }

        else -> {
            // Any other view type, in practice 2 for collapsible groups, gets the divider
            // decoration.
            GroupViewHolder.ChildListViewHolder(
                true,
                LayoutInflater.from(parent.context).inflate(R.layout.item_settings_group, parent, false)
            )
        }
    }

    abstract class GroupViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        class ChildListViewHolder(supportItemDivider: Boolean, itemView: View) :
            GroupViewHolder(itemView) {
            /**
             * Throws at creation if item_settings_group has no view with this id.
             */
            val childRecycler: RecyclerView =
                itemView.findViewById(R.id.child_recycler_view_settings)!!

            init {
                // Added once per holder in init, so recycling a holder never stacks decorations.
                if (supportItemDivider) {
                    childRecycler.addItemDecoration(
                        DividerItemDecoration(
                            itemView.context,
                            R.dimen.common_padding_32dp,
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.line_divider_color
                            )
                        )
                    )
                }
                // With nested scrolling off, the inner list does not take nested scroll events,
                // and scrolling is left to the outer list.
                childRecycler.isNestedScrollingEnabled = false
            }
        }

        /**
         * Holder for child rows inflated straight from a layout id; its views are reached through
         * DataBindingUtil at bind time.
         */
        class PlainViewHolder(itemView: View) :
            GroupViewHolder(itemView)
    }

    /**
     * Renders one group's rows. parentPosition and childItems are reassigned by the outer adapter
     * when a holder is reused, and the two callbacks are fixed at construction.
     */
    class ChildItemAdapter(
        val parentAdapter: SettingsGroupAdapter,
        @JvmField var parentPosition: Int,
        var childItems: List<SettingItem2>,
        @JvmField val onChildClick2: ((groupPosition: Int, childPosition: Int, item: SettingItem2) -> Unit)?,
        val onChildChange2: ((groupPosition: Int, childPosition: Int, item: SettingItem2) -> Unit)?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The Context comes from the Koin global container, and it is only looked up the first
         * time a row blinks.
         */
        private val contextLazy by lazy {
            GlobalContext.get().get<Context>()
        }
        /**
         * Posts the delayed reset that clears the blink background on the main thread.
         */
        private val handlerLazy by lazy {
            Handler(Looper.getMainLooper())
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            when {
                // Both branches end in a full bind, so ReloadPayload, any other payload, or none
                // all redraw the whole row.
                payloads.isNotEmpty() && payloads[0] == SettingsPayload.ReloadPayload -> {
                    onBindViewHolder(holder, position)
                }

                else -> onBindViewHolder(holder, position)
            }
        }

        override fun getItemCount(): Int = childItems.size

        override fun getItemViewType(position: Int): Int {
            // Returns layout resource ids, so onCreateViewHolder can inflate viewType directly.
            // LicenseItem picks one of the two generated ids from the type of its info, and
            // unsupported items or infos throw IllegalStateException via error.
            return when (val item = childItems[position]) {
                is AccountItem -> R.layout.item_settings_zalo_avatar
                is AppGroupItem -> R.layout.item_settings_default_app
                is GroupItem -> R.layout.item_settings_open_nav_drawer
                is ToggleWarningItemBase,
                is ToggleItem -> R.layout.item_settings_switch

                is VersionItem -> R.layout.item_settings_description_only
                is WarningItem -> R.layout.item_settings_button_only
                is ResourceItem -> R.layout.item_settings_redirect_to_outsite
                is UpdateItem -> R.layout.item_settings_app_update
                is LicenseItem -> when (item.info) {
                    is ListItem.NavigationItem -> VIEW_TYPE_NAVIGATION
                    is ListItem.TextItem -> VIEW_TYPE_HINT
                    else -> error("Not support view type: {action: ${item.javaClass.simpleName}, item: ${item.info.javaClass.simpleName}, position: $position}")
                }
                else -> error("Not support view type: ${item.javaClass.simpleName}")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = childItems[position]
            // Each branch finds the row's views through the binding that DataBindingUtil returns
            // for the already inflated layout, so the branch must match the layout chosen in
            // getItemViewType.
            when (item) {
                is AccountItem -> {
                    // The !! makes a missing binding throw here instead of leaving the row
                    // unbound.
                    val binding: ViewDataBinding? = DataBindingUtil.bind<ViewDataBinding>(holder.itemView)
                    (binding!! as BaseAvatarBinding)
                        .apply {
                            setAvatarState(item)
                            // The avatar image is loaded only for non-anonymous accounts.
                            if (!item.anonymous) avatarImage.loadAvatar(item.avatar)
                            emailView.isSelected = true
                            // Every click callback in this method captures the bind-time position,
                            // so rows must be rebound when positions shift. The outer
                            // notifyDataSetChanged does that for the whole group.
                            root.setDebouncedClickListener(1000L) {
                                onChildClick2?.invoke(
                                    parentPosition,
                                    position,
                                    item
                                )
                            }
                        }
                }

                is AppGroupItem -> {
                    (DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as ButtonTextBinding?)?.let { binding ->
                        val context = GlobalContext.get().get<Context>()
                        binding.setItem(item)
                        binding.root.setDebouncedClickListener(1000L) {
                            onChildClick2?.invoke(
                                parentPosition,
                                position,
                                item
                            )
                        }

                        // The button text is the item's install warning, whether or not a market
                        // link exists.
                        binding.button.setText(item.installWarning)

                        (item.selectedChild as AppGroupItem.AppChildItem?)?.appInfo?.let { appInfo ->
                            binding.button.setDescriptionText(context.getString(R.string.install_app))
                            // The install action reads appInfo.marketLink only when this branch
                            // runs, that is, only when the selected child is an AppChildItem with
                            // appInfo.
                            binding.button.setDescriptionOnClickListener {
                                context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(appInfo.marketLink)
                                    )
                                        .apply {
                                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even
                                            // when the Koin-provided Context is not an Activity.
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                )
                            }
                            // With an empty market link, the install description is hidden, so its
                            // click cannot be reached.
                            binding.button.setDescriptionVisible(appInfo.marketLink.isNotEmpty())
                        }
                    }
                }

                is GroupItem -> {
                    // The click listener is attached even when the group cannot expand, and
                    // clickability is set afterwards.
                    val binding = DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as TextItemBinding?
                    binding?.setItem(item)
                    binding?.root?.setDebouncedClickListener(1000L) {
                        onChildClick2?.invoke(
                            parentPosition,
                            position,
                            item
                        )
                    }
                    // Set after attaching the listener so this value is the one that stays:
                    // non-expandable groups end up not clickable.
                    binding?.root?.isClickable = item.expandable
                }

                is ToggleWarningItemBase -> {
                    // Read before bindSwitch, because bindSwitch sets the confirm button to GONE.
                    // Without this early read, the fade-in below would run on every bind.
                    val binding = DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as RadioOptionsBinding?
                    val isConfirmButtonVisible =
                        binding?.confirmButton?.visibility == View.VISIBLE

                    // ToggleWarningItemBase is passed as a ToggleItem here, so this branch must
                    // stay above the ToggleItem branch, or the warning handling would never run.
                    bindSwitch(item, position, binding)
                    binding?.optionGroup?.isEnabled = item.isCheckable
                    binding?.optionGroup?.isClickable = item.isCheckable
                    binding?.optionGroup?.let { group ->
                        for (index in 0 until group.childCount) {
                            group.getChildAt(index).apply {
                                isEnabled = item.isCheckable
                                isClickable = item.isCheckable
                            }
                        }
                    }

                    // An empty message hides the confirm button. A non-empty message shows it,
                    // with a fade-in from alpha 0 only when it was hidden before this bind.
                    val warning = item.warningItem
                    binding?.confirmButton?.setText(warning.message)
                    binding?.confirmButton?.setDescriptionText(warning.actionText)
                    binding?.confirmButton?.apply {
                        // Example: at the last bind the button was GONE and the message is now
                        // non-empty, so alpha goes to 0, the button becomes VISIBLE and it
                        // animates to 1. If it was already visible, it just stays VISIBLE.
                        if (!isConfirmButtonVisible && warning.message.isNotEmpty()) {
                            alpha = 0.0f
                            visibility = View.VISIBLE
                            animate().alpha(1.0f)
                        } else {
                            visibility =
                                if (warning.message.isNotEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                    // The action text is shown only when it is non-empty, and its click reports
                    // the item through onChildClick2.
                    binding?.confirmButton?.setDescriptionVisible(warning.actionText.isNotEmpty())

                    holder.itemView.findViewById<KikiButton>(R.id.permission_warning)
                        ?.setDescriptionOnClickListener {
                            onChildClick2?.invoke(
                                parentPosition,
                                position,
                                item
                            )
                        }
                }

                is ToggleItem -> {
                    // Plain toggles get only the switch binding, with no warning button handling.
                    bindSwitch(item, position, DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as RadioOptionsBinding?)
                }

                is TermsItem -> {
                    val binding = DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as ImageItemBinding?
                    binding?.setImageItem(item)
                    binding?.root?.setDebouncedClickListener(1000L) {
                        onChildClick2?.invoke(
                            parentPosition,
                            position,
                            item
                        )
                    }
                }

                is VersionItem -> {
                    (DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as TextDetailBinding?)?.let { binding ->
                        binding.setContent(item)
                    }
                    // This row passes 100L to setDebouncedClickListener, while the other rows pass
                    // 1000L.
                    holder.itemView.setDebouncedClickListener(100L) {
                        onChildClick2?.invoke(
                            parentPosition,
                            position,
                            item
                        )
                    }
                }

                is WarningItem -> {
                    val binding = DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as DescriptionBinding?
                    binding?.setItem(item)
                    // Only the description part of the button reports a click; the row itself gets
                    // no listener.
                    binding?.button?.setDescriptionOnClickListener {
                        onChildClick2?.invoke(
                            parentPosition,
                            position,
                            item
                        )
                    }
                }

                is ResourceItem -> {
                    val binding = DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as ImageItemBinding?
                    binding?.setImageItem(item)
                    binding?.root?.setDebouncedClickListener(1000L) {
                        onChildClick2?.invoke(
                            parentPosition,
                            position,
                            item
                        )
                    }
                }

                is UpdateItem -> {
                    (DataBindingUtil.bind<ViewDataBinding>(holder.itemView) as ButtonBaseBinding?)?.let { binding ->
                        binding.button.visibility = if (item.updateAvailable) View.VISIBLE else View.GONE
                        // The whole row reports clicks, whether or not the update button is
                        // visible.
                        binding.root.setDebouncedClickListener(1000L) {
                            onChildClick2?.invoke(
                                parentPosition,
                                position,
                                item
                            )
                        }
                    }
                }

                is LicenseItem -> {
                    // The holder class was fixed by onCreateViewHolder from the same info type, so
                    // each cast matches its holder.
                    when (holder) {
                        is NavigationItemViewHolder -> holder.bind(item.info as ListItem.NavigationItem)
                        is TextItemViewHolder -> holder.bind(item.info as ListItem.TextItem)
                    }
                }
            }
            // Expanded but unselected rows flash blink_color for 1000 ms and then go transparent.
            // This happens again on every bind that meets the condition.
            if (item.expanded && !item.selected) {
                holder.itemView.setBackgroundColor(contextLazy.resources.getColor(R.color.blink_color))
                // The delayed reset runs on the main looper, regardless of where the row is by
                // then.
                handlerLazy.postDelayed({
                    holder.itemView.setBackgroundColor(
                        Color.TRANSPARENT
                    )
                }, 1000L)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                // parent is cast to RecyclerView, so these holders only work when created by a
                // RecyclerView. Each new holder starts its own collector that feeds its intent
                // actions into the outer events flow.
                VIEW_TYPE_NAVIGATION -> NavigationItemViewHolder(parent as RecyclerView)
                    .apply {
                        parentAdapter.collectEvents(this) {
                            (it as NavigationItemViewHolder).emitIntentActions()
                        }
                    }

                VIEW_TYPE_HINT -> TextItemViewHolder(parent as RecyclerView).apply {
                    parentAdapter.collectEvents(this) {
                        (it as TextItemViewHolder).emitIntentActions()
                    }
                }

                else -> {
                    // Any other viewType is a layout id from getItemViewType, and it is inflated
                    // as is.
                    val inflater = LayoutInflater.from(parent.context)
                    val view = inflater.inflate(viewType, parent, false)
                    GroupViewHolder.PlainViewHolder(view)
                }
            }
        }

        /**
         * Shared by plain and warning toggles. It sets the checked state and label from
         * isEnabled(), applies checkability, and chooses between the option group and the
         * label-with-icon presentation from visible.
         */
        fun bindSwitch(item: ToggleItem, position: Int, binding: RadioOptionsBinding?) {
            // Detach the listener before setting the checked state. Otherwise the programmatic
            // isChecked change would fire the row's listener as if the user had toggled it.
            binding?.optionGroup?.apply { setOnCheckedChangeListener(null) }
            // Example: when isEnabled() is true, optionTwo is checked and the label below reads
            // switch_on_title; when it is false, the label reads switch_off_title.
            binding?.optionTwo?.isChecked = item.isEnabled()
            binding?.setOption(item)

            // Stop updating button as we will handle directly
            binding?.confirmButton?.visibility = View.GONE

            val throttledAction: (ThrottlerImpl) -> Unit = { _ ->
                binding?.optionGroup?.setOnCheckedChangeListener { _, _ ->
                    onChildChange2?.invoke(parentPosition, position, item)
                }
            }
            // Called only after isChecked and setOption are applied, so whatever it installs on
            // the binding comes after the programmatic state change.
            EventThrottleLambda(position, this, item, binding).invoke(ThrottlerImpl(200L))

            // Enabled and clickable are set on the group and on each child, so a non-checkable
            // toggle cannot be changed through any option.
            binding?.optionGroup?.apply {
                isEnabled = item.isCheckable
                isClickable = item.isCheckable
                for (i in 0 until childCount) {
                    getChildAt(i).isEnabled = item.isCheckable
                    getChildAt(i).isClickable = item.isCheckable
                }
            }

            binding?.label?.setText(if (item.isEnabled()) R.string.switch_on_title else R.string.switch_off_title)

            // visible true shows the label and icon in place of the option group; false shows the
            // options.
            if (item.visible) {
                binding?.optionGroup?.visibility = View.GONE
                binding?.label?.visibility = View.VISIBLE
                binding?.icon?.visibility = View.VISIBLE
            } else {
                binding?.optionGroup?.visibility = View.VISIBLE
                binding?.label?.visibility = View.GONE
                binding?.icon?.visibility = View.GONE
            }
            // Example: visible true and isCheckable false leave the label shown while the root is
            // neither clickable nor focusable.
            val isActionEnabled = item.isCheckable && item.visible
            binding?.root?.isClickable = isActionEnabled
            binding?.root?.isFocusable = isActionEnabled
            // A click on a row that shows its label (a page of its own) reports the item.
            binding?.root?.setDebouncedClickListener(1000L) {
                // This check repeats the clickable rule inside the listener, so the callback stays
                // silent for rows that should not act, even if attaching the listener made the
                // root clickable.
                if (item.visible && item.isCheckable)
                onChildClick2?.invoke(parentPosition, position, item)
            }
        }
    }

    /**
     * Replaces one child in place and notifies only its group with an ItemChangedPayload, which
     * the payload bind turns into a single child-row rebind. Both positions must be in range, or
     * the list access throws.
     */
    fun updateChildItem(groupPosition: Int, childPosition: Int, childItems: SettingItem2) {
        items[groupPosition].items[childPosition] = childItems
        notifyItemChanged(
            groupPosition,
            SettingsPayload.ItemChangedPayload(childPosition)
        )
    }

    /**
     * Starts a collector in the main scope for the flow that event builds from holder, re-emitting
     * each value into events. The collector runs until the scope is cancelled, so each call adds
     * one more collector.
     */
    fun collectEvents(holder: RecyclerView.ViewHolder?, event: (RecyclerView.ViewHolder?) -> Flow<*>) {
        event(holder)
            .onEach { value -> eventFlow.emit(value) }
            .launchIn(scope)
    }
}
