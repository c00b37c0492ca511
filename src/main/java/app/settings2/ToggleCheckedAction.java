/*
 * Applies a radio selection to a toggle item. It updates the item and notifies the adapter's
 * callback only when the stored state actually changes.
 */
package app.settings2;

import app.binding.RadioOptionsBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ToggleCheckedAction extends Lambda implements Function0 {
    public final int position;
    public final SettingsGroupAdapter.ChildItemAdapter owner;
    public final SettingItem2.ToggleItem item;
    public final RadioOptionsBinding binding;

    public ToggleCheckedAction(int position, SettingsGroupAdapter.ChildItemAdapter childItemAdapter, SettingItem2.ToggleItem toggleItem, RadioOptionsBinding radioOptionsBinding) {
        super(0);
        this.position = position;
        this.owner = childItemAdapter;
        this.item = toggleItem;
        this.binding = radioOptionsBinding;
    }

    @Override
    public final Object invoke() {
        SettingItem2.ToggleItem toggleItem = this.item;
        // The item counts as enabled exactly when optionTwo is checked. Selecting the option that
        // already matches does nothing, so repeated events cause no duplicate callbacks.
        if (toggleItem.isEnabled() != this.binding.optionTwo.isChecked()) {
            // For example, an item with enabled false and optionTwo now checked becomes enabled
            // true before the callback fires.
            toggleItem.setEnabled(this.binding.optionTwo.isChecked());
            SettingsGroupAdapter.ChildItemAdapter childItemAdapter = this.owner;
            Function3<Integer, Integer, SettingItem2, Unit> onChildClick = childItemAdapter.onChildClick2;
            // The item is updated even when onChildClick2 is null. Only the notification is
            // skipped.
            if (onChildClick != null) {
                onChildClick.invoke(Integer.valueOf(childItemAdapter.parentPosition), Integer.valueOf(this.position), toggleItem);
            }
        }
        return Unit.INSTANCE;
    }
}
