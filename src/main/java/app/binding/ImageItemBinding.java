/*
 * Abstract binding for a setting row with an icon and two texts, bound from a
 * SettingItem2.ResourceItem that subclasses store through setImageItem.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class ImageItemBinding extends ViewDataBinding {

  public final AppCompatImageView iconView;

  public final AppCompatTextView primaryText;

  public final AppCompatTextView secondaryText;

  public SettingItem2.ResourceItem mItem;

  /**
   * Parameters come in the order primaryText, iconView, secondaryText, which differs from the
   * field order, so subclass calls must follow this signature.
   */
  public ImageItemBinding(Object _bindingComponent, View _root,
      AppCompatTextView primaryText, AppCompatImageView iconView,
      AppCompatTextView secondaryText) {
    super(_bindingComponent, _root, 0);
    this.primaryText = primaryText;
    this.iconView = iconView;
    this.secondaryText = secondaryText;
  }

  public abstract void setImageItem(SettingItem2.ResourceItem item);
}
