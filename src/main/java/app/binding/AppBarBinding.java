/*
 * Binds an app bar whose only variable is its label text. setLabel stores the label, sets dirty
 * bit 0 and requests a rebind. executeBindings later copies the label into the text view whenever
 * bit 0 or bit 1 is set. The constructor passes the close button from slot 2 and the text view
 * from slot 1 to the parent. It then calls invalidateAll, so the first pass writes the text even
 * if no label was ever set.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class AppBarBinding extends ImageButtonBinding {

  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  public long dirtyFlags = -1L;
  static {
    viewsWithIds.put(R.id.btn_close, 2);
  }


  public AppBarBinding(@NonNull View root,
      @Nullable DataBindingComponent component) {
    this(root, component, ViewDataBinding.mapBindings(component, root, 3,
        null,
        AppBarBinding.viewsWithIds));
  }

  private AppBarBinding(View root, DataBindingComponent component, Object[] bindings) {
    super(component, root, (AppCompatImageButton) bindings[2], (AppCompatTextView) bindings[1]);
    ((AppBarLayout) bindings[0]).setTag(null);
    this.textView.setTag(null);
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
      // Value 2 is bit 1, the invalidate-all bit; it passes the 0b11 test in executeBindings on
      // its own.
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
      // Reading and clearing under the lock means a setLabel that arrives during the pass sets a
      // fresh bit for the next pass instead of being lost.
      flag = dirtyFlags;
      dirtyFlags = 0;
    }
    // label
    String label = this.label;

    if ((flag & 0b11L) != 0) {
      TextViewBindingAdapter.setText(this.textView, label);
    }
  }

  @Override
  public void setLabel(@Nullable String label) {
    this.label = label;
    synchronized(this) {
      dirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }
}
