/*
 * Abstract binding for one radio choice row that holds the radio button and the ChildItem it
 * shows, with no observed fields; subclasses implement setRadioItem.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class RadioItemBinding extends ViewDataBinding {

    public final AppCompatRadioButton radioButton;

    public SettingItem2.GroupItem.ChildItem radioItem;

    public RadioItemBinding(Object component, View view, AppCompatRadioButton button) {
        super(component, view, 0);
        this.radioButton = button;
    }

    public abstract void setRadioItem(SettingItem2.GroupItem.ChildItem item);

}
