package observers

import androidx.lifecycle.Observer
import app.settings2.SettingItem2
import ui.history.HistoryCheckedChangeListener
import ui.history.UserHistoryFragment

/**
 * Shows the "save user history" toggle: option two is checked while it is on. The change listener
 * is held off while the state is set, so setting it is not taken for a tap.
 */
class HistoryButtonObserver(private val fragment: UserHistoryFragment) : Observer<SettingItem2.ToggleItem?> {
    override fun onChanged(item: SettingItem2.ToggleItem?) {
        item ?: return
        val model = fragment.binding.model
        model.optionGroup.setOnCheckedChangeListener(null)
        model.setOption(item)
        fragment.binding.setItem(item)
        if (item.isEnabled()) model.optionTwo.isChecked = true else model.optionOne.isChecked = true
        model.optionGroup.setOnCheckedChangeListener(HistoryCheckedChangeListener(fragment))
    }
}
