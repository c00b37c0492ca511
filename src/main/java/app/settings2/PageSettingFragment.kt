package app.settings2

import ai.zalo.kiki.auto.ui.view.HeaderView
import ai.zalo.kiki.car.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEvent
import kotlinx.coroutines.launch
import settings.viewmodel.PageSettingViewModel

/**
 * A settings sub-page (FAQ, report, floating button, speed limit, compound command): the rows of
 * its view model in a list under the settings header. Taps on rows go to the view model; what the
 * view model emits (SettingItem) goes to handleSettingEvent, which a page may extend.
 */
abstract class PageSettingFragment(private val title: CharSequence? = null) :
    Fragment(R.layout.layout_setting_page) {

    abstract val name: String

    abstract val viewModel: PageSettingViewModel

    private val adapter = PageSettingAdapter { item ->
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.handleAction(ListEvent.ItemEvent(item))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.drawerItemsState.collect { adapter.items = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { handleSettingEvent(it) }
        }
        viewModel.reloadSetting()
    }

    /** Returns true when the event was handled; by default handleEvent decides. */
    open suspend fun handleSettingEvent(item: SettingItem): Boolean = handleEvent(item)

    /**
     * A navigation event opens its page under the settings header; a drawer marker or info event
     * reloads the rows. Anything else is left unhandled.
     */
    open suspend fun handleEvent(item: SettingItem): Boolean = when (item) {
        is SettingItem.DataItem -> {
            val header = parentFragment?.view?.findViewById<HeaderView>(R.id.headerView)
            HeaderNavigator(parentFragmentManager, header).navigate(item.data, null, {}, {})
            true
        }
        SettingItem.InfoButton.INSTANCE -> true
        else -> false
    }
}
