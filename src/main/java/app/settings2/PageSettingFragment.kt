package app.settings2

import ai.zalo.kiki.auto.ui.view.HeaderView
import ai.zalo.kiki.car.R
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ListEvent
import app.list.ListItem
import app.list.PageRows
import app.list.PopupEvent
import app.prompt.Prompt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.viewmodel.PageSettingViewModel

/**
 * A settings sub-page (FAQ, report, floating button, speed limit, compound command): the rows of
 * its view model in a list under the settings header. What the rows report (taps, switches) and
 * the answers to its prompts go to the view model's handleViewEvent; what the view model emits
 * (SettingItem) goes to handleSettingEvent, which a page may extend.
 */
abstract class PageSettingFragment(private val title: CharSequence? = null) :
    Fragment(R.layout.layout_setting_page) {

    abstract val name: String

    abstract val viewModel: PageSettingViewModel

    private val adapter = PageSettingAdapter()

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
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.events.collect { send(it) }
        }
        viewModel.reloadSetting()
    }

    /** Returns true when the event was handled; by default handleEvent decides. */
    open suspend fun handleSettingEvent(item: SettingItem): Boolean = handleEvent(item)

    /**
     * A navigation event opens its page under the settings header; a drawer row's tap opens its
     * options, a prompt its dialog; InfoText shows the rows' stored state again (a flip that was
     * cancelled or failed). Anything else is left unhandled.
     */
    open suspend fun handleEvent(item: SettingItem): Boolean = when (item) {
        is SettingItem.DataItem -> {
            val header = parentFragment?.view?.findViewById<HeaderView>(R.id.headerView)
            HeaderNavigator(parentFragmentManager, header).navigate(item.data, null, {}, {})
            true
        }
        is SettingItem.ItemWrapper -> (item.item as? ListItem.Drawer)?.let { showOptions(it) } != null
        is SettingItem.ListItemWrapper -> {
            showPrompt(item.item)
            true
        }
        SettingItem.InfoText.INSTANCE -> {
            adapter.notifyDataSetChanged()
            true
        }
        SettingItem.InfoButton.INSTANCE, SettingItem.ItemMarker.INSTANCE -> true
        else -> false
    }

    /**
     * Each event is handled in its own coroutine: a view model may wait inside one (a switch
     * waiting for its prompt's answer) while the next one (the answer) comes in.
     */
    private fun send(event: ListEvent) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.handleViewEvent(event) }
    }

    /** The options of a drawer row; the pick goes to the view model, off the main thread. */
    private fun showOptions(drawer: ListItem.Drawer) {
        val options = drawer.actions
        val labels = options.map { (it as? PageRows.Decor<*>)?.id ?: it.toString() }.toTypedArray()
        val checked = options.indexOf((drawer as? PageRows.Dropdown)?.selected)
        AlertDialog.Builder(requireContext())
            .setTitle(drawer.title)
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                dialog.dismiss()
                val option = options[which]
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    if (drawer is PageRows.DrawerOwner && option is PageRows.DrawerOption) {
                        viewModel.handleSelectDrawerItem(drawer, option)
                    } else {
                        viewModel.selectDrawerItem(drawer, option)
                    }
                }
            }
            .show()
    }

    /** A prompt with its two actions; the answer (Confirmed or Dismiss) goes to the view model. */
    private fun showPrompt(prompt: Prompt) {
        AlertDialog.Builder(requireContext())
            .setTitle(prompt.title)
            .setMessage(prompt.message)
            .setCancelable(prompt.cancelable)
            .setPositiveButton(prompt.primaryAction) { _, _ -> send(PopupEvent(prompt, PopupEvent.Confirmed.INSTANCE)) }
            .setNegativeButton(prompt.secondaryAction) { _, _ -> send(PopupEvent(prompt, PopupEvent.Dismiss.INSTANCE)) }
            .setOnCancelListener { send(PopupEvent(prompt, PopupEvent.Dismiss.INSTANCE)) }
            .show()
    }
}
