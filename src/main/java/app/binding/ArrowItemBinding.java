/*
 * Binds a settings row for an app group item: a title, a description and a button whose visibility
 * follows the item's install warning. setItem stores the item, sets dirty bit 0 and requests a
 * rebind. executeBindings reads the selected name, install warning and title, then writes all
 * three views in one pass. The constructor hands the button (slot 3) and the two text views (slots
 * 1 and 2) to the parent and calls invalidateAll so the row fills on the first bind.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;
import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.settings2.SettingItem2;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ArrowItemBinding extends ButtonTextBinding {

  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  public long dirtyFlags = -1L;
  static {
    viewsWithIds.put(R.id.img_arrow_right, 4);
  }


  public ArrowItemBinding(@NonNull View root,
      @Nullable DataBindingComponent component) {
    // Five slots: the root at 0, the parent's three views at 1 to 3, and the arrow image at 4, the
    // only one listed in viewsWithIds.
    this(root, component, ViewDataBinding.mapBindings(component, root, 5,
        null,
        ArrowItemBinding.viewsWithIds));
  }

  private ArrowItemBinding(View root, DataBindingComponent component, Object[] bindings) {
    super((KikiButton) bindings[3], root, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], component);
    AppCompatImageView imgRight = (AppCompatImageView) bindings[4];

    this.button.setTag(null);
    this.descriptionText.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    this.titleText.setTag(null);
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
    SettingItem2.AppGroupItem item = this.item;
    // 0 equals View.VISIBLE, which is kept when an install warning exists.
    int btnVisibility = 0;
    String valueString = null;
    long itemFlag = flag & 0b11L;
    String titleString;

    if (itemFlag != 0) {
      String selectedName;
      // With a null item every text is null and the warning counts as missing, so the button is
      // hidden.
      if (item != null) {
        // read item.selectedName
        selectedName = item.getSelectedName();
        // read item.InstallWarning
        valueString = item.getInstallWarning();
        // read item.title
        titleString = item.title;
      } else {
        selectedName = null;
        titleString = null;
      }

      // the button is hidden when there is no install warning
      boolean installWarningNull = valueString == null;
      if (itemFlag != 0) {
        // Bits 0b100 and 0b1000 lie outside the 0b11 mask tested below, so they do not change
        // whether the views are written.
        flag |= (installWarningNull) ? 0b1000L : 0b100L;
      }
      if (installWarningNull) {
        btnVisibility = android.view.View.GONE;
      }
      // The warning only decides visibility; the description shows the selected name. For example,
      // a present warning with name "Maps" gives a visible button and the description "Maps",
      // while a null warning gives a GONE button.
      valueString = selectedName;
    } else {
      titleString = null;
    }
    if ((flag & 0b11L) != 0) {
      this.button.setVisibility(btnVisibility);
      TextViewBindingAdapter.setText(this.descriptionText, valueString);
      TextViewBindingAdapter.setText(this.titleText, titleString);
    }
  }

  @Override
  public void setItem(@Nullable SettingItem2.AppGroupItem item) {
    this.item = item;
    synchronized(this) {
      dirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }
}
