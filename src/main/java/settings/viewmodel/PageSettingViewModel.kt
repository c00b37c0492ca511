package settings.viewmodel

import ai.zalo.kiki.core.app.logging.actionlogv2.actions.SettingLog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.list.ListAction
import app.list.ListEvent
import app.list.ListItem
import app.list.ListItem.Corner
import app.list.ListItem.Edge
import app.list.PageRows
import app.settings2.SettingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

open class PageSettingViewModel : ViewModel(), KoinComponent {
    /**
     * With one extra buffer slot, emit does not suspend for a single event that collectors have
     * not yet taken.
     */
    internal val events = MutableSharedFlow<SettingItem>(extraBufferCapacity = 1)
    private val eventsFlow = events.asSharedFlow()

    private val drawerItems = MutableStateFlow<List<ListItem>>(emptyList())
    val drawerItemsState = drawerItems.asStateFlow()

    /**
     * Eagerly starts collecting in viewModelScope right away. Footnote events emitted before any
     * UI observes are still kept. Every other event type is ignored here.
     */
    internal val state = events.filterIsInstance<SettingItem.Footnote>()
        .stateIn(viewModelScope, SharingStarted.Eagerly, SettingItem.InfoLink.INSTANCE)

    /**
     * This always builds a PageSettingViewModel whatever modelClass is asked for, so the cast is
     * unchecked.
     */
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PageSettingViewModel() as T
        }
    }

    /**
     * Returns true only for an ItemEvent whose item is a Drawer. That item is wrapped and emitted,
     * and every other action is left unhandled.
     */
    open suspend fun handleAction(action: ListAction) : Boolean {
        when (action is ListEvent) {
            true -> return when (action) {
                is ListEvent.ItemEvent -> return when(val item = action.item) {
                    is ListItem.Drawer -> {
                        events.emit(SettingItem.ItemWrapper(item))
                        true
                    }
                    else -> false
                }
                else -> false
            }
            else -> return false
        }
    }

    open suspend fun fetchDrawerItems() : List<ListItem> {
        return buildSetting()
    }

    /** The rows of the page (fetchDrawerItems under the name the settings pages override). */
    open suspend fun buildSetting(): List<ListItem> = emptyList()

    /**
     * An event from the page's rows or prompts. A ListAction (a tap) goes to handleAction; a page
     * handles the rest. Returns true when the event was handled.
     */
    open suspend fun handleViewEvent(event: ListEvent): Boolean =
        event is ListAction && handleAction(event)

    /** The option button picked in the drawer of item (selectDrawerItem closes the drawer). */
    open suspend fun handleSelectDrawerItem(item: PageRows.DrawerOwner, button: PageRows.DrawerOption) =
        selectDrawerItem(item, button)

    /** Rebuilds the rows (reloadSetting runs it). */
    open suspend fun performLoadSetting() = refreshDrawerItems()

    open suspend fun selectDrawerItem(item: ListItem.Drawer, action: ListItem.Action) {
        events.emit(SettingItem.ItemMarker.INSTANCE)
    }

    open suspend fun refreshDrawerItems() {
        // The list is replaced before InfoButton is emitted, so listeners reacting to it see the
        // new drawer items.
        drawerItems.value = fetchDrawerItems()
        events.emit(SettingItem.InfoButton.INSTANCE)
    }

    fun logSettingAction(logValue: String) {
        // The SettingLog is resolved from Koin with type as its parameter when sendLog first reads
        // it.
        val actionEvent: SettingLog by inject { parametersOf(logValue) }
        actionEvent.sendLog()
    }

    fun reloadSetting() {
        viewModelScope.launch(Dispatchers.IO) {
            performLoadSetting()
        }
    }

    fun loadSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            this@PageSettingViewModel.restoreSetting()
        }
    }

    /** Logs that the setting key changed; logSettingChange is the speed-limit page's name. */
    fun trackSettingChanged(key: String) = logSettingAction(key)

    fun logSettingChange(key: String) = logSettingAction(key)

    /** After a setting was stored: the rows are rebuilt. */
    fun onSettingChanged() = reloadSetting()

    /** After a write failed: the page is restored (loadSettings); two pages' names for it. */
    fun refreshSetting() = loadSettings()

    fun onSettingChangeFailed() = loadSettings()

    companion object {
        /** applyItemBorders for the rows of a section (DataSection.data). */
        fun appendSectionItems(items: MutableList<ListItem>, sectionItems: List<ListItem.Item>, index: Int) =
            applyItemBorders(items, sectionItems.toMutableList<ListItem>(), index)

        // Appends the drawer block to the list, separated by padding, and sets the corners and edges of its outer items.
        fun applyItemBorders(
            items: MutableList<ListItem>,
            drawerItems: MutableList<ListItem>,
            bgColor: Int
        ) {
            // An empty drawer block leaves items untouched, with no padding added.
            if (drawerItems.isEmpty()) {
                return
            }

            // A gap of height 6 is added only after a non-header item.
            if (items.isNotEmpty() && items.last() !is ListItem.Header) {
                items.add(ListItem.Padding(bgColor, 6))
            }

            // A lone item, optionally followed by a header, is rounded and marked last. Its first
            // element must be a ListItem.Item.
            when (drawerItems.size == 1 || (drawerItems.size == 2 && drawerItems.last() is ListItem.Header)) {
                true -> {
                    val last = drawerItems.first() as ListItem.Item
                    last.decor.corner = Corner.Round
                    last.decor.edge = Edge.None
                    last.decor.last = true
                    when (last) {
                        is ListItem.Nested -> {
                            last.parent?.decor?.edge = Edge.None
                        }
                        else -> {}
                    }
                }
                else -> {
                    val first = drawerItems.first() as ListItem.Item
                    first.decor.corner = Corner.Square
                    // This throws if every drawer item is a header.
                    val last = drawerItems.last { it !is ListItem.Header } as ListItem.Item
                    last.decor.corner = Corner.Round
                }
            }

            val last = drawerItems.lastOrNull() as ListItem.Item?
            last?.decor?.edge = Edge.None

            // The drawer items are added after decoration. Because they are the same objects, the
            // decor changes above show in items.
            items.addAll(drawerItems)
        }
    }
}
