/*
 * Binds one ChildItem to a radio row. The item goes into the binding, and the button is checked
 * only when the adapter's selectedItem is set and has the same id.
 */
package app.settings2;

import androidx.databinding.ViewDataBinding;

import app.binding.RadioItemBinding;

import app.ui.settings.SettingsListAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceItemBinder extends SettingsListAdapter<SettingItem2.GroupItem.ChildItem, RadioItemBinding> {
    @Override
    public final void bindItem(Object obj, ViewDataBinding viewDataBinding) {
        SettingItem2.GroupItem.ChildItem childItem = (SettingItem2.GroupItem.ChildItem) obj;
        RadioItemBinding radioItemBinding = (RadioItemBinding) viewDataBinding;
        Intrinsics.checkNotNullParameter(childItem, "item");
        Intrinsics.checkNotNullParameter(radioItemBinding, "binding");
        radioItemBinding.setRadioItem(childItem);
        // selectedItem comes from the base adapter and is cast here. With no selection every row
        // is unchecked. With a selected id of 3, only the row whose id is 3 is checked.
        SettingItem2.GroupItem.ChildItem childItem2 = (SettingItem2.GroupItem.ChildItem) this.selectedItem;
        boolean z = true;
        if (childItem2 == null || childItem2.id != childItem.id) {
            z = false;
        }
        radioItemBinding.radioButton.setChecked(z);
    }

    @Override
    public final void prepareItems() {
    }
}
