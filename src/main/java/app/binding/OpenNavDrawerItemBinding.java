/*
 * Binds a settings group row. setItem stores a SettingItem2.GroupItem and marks bit 1 dirty;
 * executeBindings then shows the item's selected name and title and dims the root when the item is
 * not expandable. invalidateAll sets bit 2 instead, and either bit makes executeBindings redo all
 * three updates.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.settings2.SettingItem2;
import androidx.databinding.DataBindingComponent;

public final class OpenNavDrawerItemBinding extends TextItemBinding {

  /**
   * Only img_arrow_right, in slot 3, is mapped by id; the root in slot 0 and the two texts in
   * slots 1 and 2 are not listed here.
   */
  public static final SparseIntArray VIEW_IDS;

  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(ai.zalo.kiki.car.R.id.img_arrow_right, 3);
  }

  public final ConstraintLayout rootLayout;
  public long dirtyFlags = -1;

  public OpenNavDrawerItemBinding(View view, DataBindingComponent bindingComponent) {
    this(bindingComponent, view, mapBindings(bindingComponent, view));
  }

  private OpenNavDrawerItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slot 2 becomes primaryText and slot 1 becomes secondaryText.
    super(bindingComponent, view,
            (androidx.appcompat.widget.AppCompatTextView) bindings[2],
            (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
    this.primaryText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondaryText.setTag(null);
    view.setTag(ai.zalo.kiki.car.R.id.dataBinding, this);
    invalidateAll();
  }

  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    return ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
        // Copying and clearing under the lock means a setItem that arrives during this pass sets a
        // fresh bit for the next pass instead of being lost.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    String androidxDatabindingViewDataBindingSafeUnboxItemTitle = null;
    String androidxDatabindingViewDataBindingSafeUnboxItemSelectedName = null;
    boolean itemExpandable = false;
    SettingItem2.GroupItem item = mItem;
    float javaLangBooleanBooleanTrueInt1125FloatFloatZeroViewBindingAdapterAlphaZeroToThreeInt25 = 0;

    // Mask 3 covers bit 1 from setItem and bit 2 from invalidateAll.
    if ((dirtyFlags & 3) != 0) {

        // With a null item, both texts are set to null and itemExpandable stays false.
        if (item != null) {
            // read item.title
            androidxDatabindingViewDataBindingSafeUnboxItemTitle = item.title;
            // read item.selectedName
            androidxDatabindingViewDataBindingSafeUnboxItemSelectedName = item.getSelectedName();
            // read item.expandable
            itemExpandable = item.expandable;
        }
        if ((dirtyFlags & 3) != 0) {
            // Bits 8 and 4 record which branch of expandable was taken.
            if (itemExpandable) {
                dirtyFlags |= 8;
            } else {
                dirtyFlags |= 4;
            }
        }


        // read item.expandable ? 1f : 0.25f
        javaLangBooleanBooleanTrueInt1125FloatFloatZeroViewBindingAdapterAlphaZeroToThreeInt25 = itemExpandable ? 1.0f : 0.25f;
    }
    if ((dirtyFlags & 3) != 0) {

        // primaryText shows the selected name and secondaryText shows the title, not the other way
        // round.
        TextViewBindingAdapter.setText(this.primaryText, androidxDatabindingViewDataBindingSafeUnboxItemSelectedName);
        TextViewBindingAdapter.setText(this.secondaryText, androidxDatabindingViewDataBindingSafeUnboxItemTitle);
    }
    if ((dirtyFlags & 3) != 0) {

        if (getBuildSdkInt() >= 11) {

            // Example: an expandable item leaves the row at alpha 1.0, while a non-expandable or
            // null item gives 0.25.
            this.rootLayout.setAlpha(javaLangBooleanBooleanTrueInt1125FloatFloatZeroViewBindingAdapterAlphaZeroToThreeInt25);
        }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Replaces any pending bits; 2 alone still passes the mask in executeBindings.
        this.dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean dirty = false;
    return dirty;
  }

  @Override
  public void setItem(SettingItem2.GroupItem item) {
    this.mItem = item;
    synchronized (this) {
        this.dirtyFlags |= 1;
    }
    // Tells property listeners that property id 4 changed; requestRebind then schedules
    // executeBindings.
    notifyPropertyChanged(4);
    requestRebind();
  }

}
