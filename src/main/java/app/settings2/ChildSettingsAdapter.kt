package app.settings2

import androidx.databinding.ViewDataBinding
import app.binding.RadioItemBinding
import app.ui.settings.SettingsListAdapter

/**
 * The option drawer's list (item_settings_child_nav_drawer): one radio row per child of the
 * opened group, with the selected child checked. FragmentSettings refills it on each RangeItem.
 */
class ChildSettingsAdapter : SettingsListAdapter<SettingItem2.GroupItem.ChildItem, RadioItemBinding>() {

    fun replaceItems(items: List<SettingItem2.GroupItem.ChildItem>) = SettingsListAdapter.replaceItems(this, items)

    override fun bindItem(item: Any, binding: ViewDataBinding) {
        binding as RadioItemBinding
        binding.setRadioItem(item as SettingItem2.GroupItem.ChildItem)
        binding.radioButton.isChecked = item == selectedItem
        binding.executePendingBindings()
    }

    override fun prepareItems() {
    }
}
