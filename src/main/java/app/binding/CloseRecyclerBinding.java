/*
 * Binds a layout that holds a close button and a recycler view. It maps the views into slots and
 * hands them to ImageRecyclerBinding. It binds no variables, so its rebind cycle only clears a
 * dirty flag.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class CloseRecyclerBinding extends ImageRecyclerBinding {
  /**
   * Slot 0 is the root ConstraintLayout; btn_close fills slot 1, which becomes the image field,
   * and recycler_view fills slot 2.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(R.id.btn_close, 1);
    VIEW_IDS.put(R.id.recycler_view, 2);
  }

  /**
   * Starts with every bit set, so the binding reports pending work until the first
   * executeBindings; invalidateAll then replaces the value with 1.
   */
  public long dirtyFlags = -1;
  public CloseRecyclerBinding(View view, DataBindingComponent bindingComponent) {
    this(bindingComponent, view, mapBindings(bindingComponent, view));
  }
  private CloseRecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view,
      (android.widget.ImageView) bindings[1],
      (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    view.setTag(ai.zalo.kiki.car.R.id.dataBinding, this);
    invalidateAll();
  }
  private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
    return ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS);
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
        this.dirtyFlags = 0;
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
        this.dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
