/*
 * Abstract binding for a row with two text views, bound from a SettingItem2.GroupItem.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class TextItemBinding extends ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView primaryText;

  public final androidx.appcompat.widget.AppCompatTextView secondaryText;

  /**
   * Holds the item passed to setItem; OpenNavDrawerItemBinding reads it when executing bindings.
   */
  public SettingItem2.GroupItem mItem;

  public TextItemBinding(Object _bindingComponent, View _root,
      androidx.appcompat.widget.AppCompatTextView primaryText,
      androidx.appcompat.widget.AppCompatTextView secondaryText) {
    // Passes 0, and OpenNavDrawerItemBinding's k() watches no fields.
    super(_bindingComponent, _root, 0);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * OpenNavDrawerItemBinding's implementation stores the item and marks bit 1 dirty before
   * requesting a rebind.
   */
  public abstract void setItem(SettingItem2.GroupItem item);
}
