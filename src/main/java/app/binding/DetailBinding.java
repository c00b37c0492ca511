/*
 * Binds a version settings row. setContent stores a VersionItem, and executeBindings writes its
 * versionLabel into title and its versionName into subtitle, hiding title when the label is empty.
 * Dirty bit 0 comes from setContent and bit 1 from invalidateAll, and both are cleared under the
 * lock at the start of each pass.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class DetailBinding extends TextDetailBinding {

  public long dirtyFlags = -1L;

  public DetailBinding(@NonNull View root,
      @Nullable DataBindingComponent component) {
    // No id map is passed; of the three slots, the parent receives slot 2 as title and slot 1 as
    // subtitle.
    this(root, component, ViewDataBinding.mapBindings(component, root, 3,
        null,
        null));
  }

  private DetailBinding(View root, DataBindingComponent component, Object[] bindings) {
    super(component, root, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
    this.title.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.subtitle.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }
  @Override
  public boolean onFieldChange(int arg1, Object obj, int arg2) {
    return false;
  }

  @Override
  public void executeBindings() {
    long flag;
    synchronized (this) {
      flag = dirtyFlags;
      dirtyFlags = 0;
    }
    // item
    SettingItem2.VersionItem item = this.item;

    // Stays null when item is null, which the emptiness check below treats as an empty label.
    CharSequence textDes = null;
    int itemTitleEmptyViewGONEViewVISIBLE = 0;
    long itemFlag = flag & 0b11L;
    CharSequence textStatus;

    if (itemFlag != 0) {
      if (item != null) {
        // read item.version
        textStatus = item.versionName;
        // read item.title
        textDes = item.versionLabel;
      } else {
        textStatus = null;
      }
      // the title is shown only when it is not empty
      boolean itemTitleNotEmpty = (textDes != null ? textDes.length() : 0) != 0;

      if (itemFlag != 0) {
        // These bits fall outside the 0b11 mask tested below and do not affect which views are
        // written.
        flag |= (itemTitleNotEmpty) ? 0b1000L : 0b100L;
      }
      if (!itemTitleNotEmpty) {
        itemTitleEmptyViewGONEViewVISIBLE = android.view.View.GONE;
      }
    } else {
      textStatus = null;
    }
    if ((flag & 0b11L) != 0) {
      TextViewBindingAdapter.setText(this.title, textDes);
      this.title.setVisibility(itemTitleEmptyViewGONEViewVISIBLE);
      TextViewBindingAdapter.setText(this.subtitle, textStatus);
    }
  }

  @Override
  public void setContent(@Nullable SettingItem2.VersionItem item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }

}
