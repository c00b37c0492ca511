/*
 * Abstract base for a two-text row bound to a SettingItem2.VersionItem. It keeps the title and
 * subtitle views and the current item, and leaves setContent to subclasses such as DetailBinding,
 * which store the item and schedule a rebind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;

public abstract class TextDetailBinding extends ViewDataBinding {
  // variables
  public SettingItem2.VersionItem item;

  // views
  @NonNull
  public final AppCompatTextView title;
  @NonNull
  public final AppCompatTextView subtitle;

  public TextDetailBinding(Object dataBindingComponent, View root,
       AppCompatTextView title,  AppCompatTextView subtitle) {
    super(dataBindingComponent, root, 0);
    this.title = title;
    this.subtitle = subtitle;

  }
  public abstract void setContent(@Nullable SettingItem2.VersionItem item);
}
