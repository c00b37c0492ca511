/*
 * Binds the three-step guide screen, whose app bar is an included layout with its own binding.
 * Invalidation, pending checks and rebinds are all forwarded to that child, so the app bar
 * refreshes with this screen. A full invalidate also makes the child run updateView.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class StepsBinding extends AppBarBaseBinding {
  public static final ViewDataBinding.IncludedLayouts INCLUDES;
  public static final SparseIntArray VIEW_IDS;
  static {
    // Eight slots. Slot 0, the root, includes app_bar_layout into slot 1, which mapBindings fills
    // with the included layout's binding rather than a view.
    INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    INCLUDES.setIncludes(0, new String[] {"app_bar_layout"},
        new int[] {1},
        new int[] {R.layout.app_bar_layout});
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.img_step_1, 2);
    VIEW_IDS.put(R.id.textView3, 3);
    VIEW_IDS.put(R.id.img_step_2, 4);
    VIEW_IDS.put(R.id.textView4, 5);
    VIEW_IDS.put(R.id.img_step_3, 6);
    VIEW_IDS.put(R.id.textView5, 7);
  }

  public long dirtyFlags = -1;
  public StepsBinding(View view, DataBindingComponent bindingComponent) {
    this(bindingComponent, view, mapBindings(bindingComponent, view));
  }
  private StepsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view,
      (app.binding.ToolbarCloseBaseBinding) bindings[1]);
    // Link the included app bar back to this binding.
    ViewDataBinding binding = this.appBar;
    // Registering the child makes it part of this binding, so its rebinds are driven from here.
    if (binding != null) {
      setContainedBinding(binding);
    }
    ((ConstraintLayout) bindings[0]).setTag(null);
    view.setTag(ai.zalo.kiki.car.R.id.dataBinding, this);
    invalidateAll();
  }
  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    return ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS);
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Bit 2 is set only by invalidateAll, so updateView runs on a full invalidate but not after a
    // child field change, which sets bit 1.
    if ((dirtyFlags & 2) != 0) {
      this.appBar.updateView();
    }
    // Runs whatever the flags are, so the app bar's own pending bindings are flushed in the same
    // pass.
    executeBindingsOn(this.appBar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the app bar counts as pending work here too.
    if (this.appBar.hasPendingBindings()) {
        return true;
      }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        this.dirtyFlags = 2;
    }
    this.appBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAppBar((app.binding.ToolbarCloseBaseBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAppBar(app.binding.ToolbarCloseBaseBinding appBar, int fieldId) {
    // Example: the app bar reports field 0, bit 1 is set and true is returned, which makes the
    // library schedule a rebind of this binding.
    if (fieldId == 0) {
      synchronized(this) {
          this.dirtyFlags |= 1;
        }
        return true;
    }
    return false;
  }
}
