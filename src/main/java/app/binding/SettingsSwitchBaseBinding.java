/*
 * Abstract binding base that holds an included RadioOptionsBinding and the ToggleItem to show; it
 * reserves one observable local field, which SettingsSwitchBinding's onFieldChange treats as the
 * included binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class SettingsSwitchBaseBinding extends ViewDataBinding {

    public final RadioOptionsBinding model;

    public SettingItem2.ToggleItem item;

    public SettingsSwitchBaseBinding(Object obj, View root, RadioOptionsBinding model) {
        super(obj, root, 1);
        this.model = model;
    }

    public abstract void setItem(SettingItem2.ToggleItem item);

}
