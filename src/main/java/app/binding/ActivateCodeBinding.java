/*
 * Binds the code activation screen, which has no bound variables. The public constructor has
 * mapBindings collect the root and three id-tagged views into a four-slot array. The private
 * constructor then tags the root with this binding and calls invalidateAll. Since nothing is
 * bound, executeBindings only resets dirtyFlags to zero, and dirtyFlags is all that
 * hasPendingBindings checks.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class ActivateCodeBinding extends BaseBinding {

  /**
   * Maps each layout id to its slot in the array that mapBindings fills; slot 0 is the root and
   * needs no entry.
   */
  public static final SparseIntArray viewsWithIds = new SparseIntArray();

  public long dirtyFlags = -1L;
  static {
    viewsWithIds.put(R.id.title, 1);
    viewsWithIds.put(R.id.input_code, 2);
    viewsWithIds.put(R.id.btn_activate, 3);
  }


  public ActivateCodeBinding(@NonNull View root,
      @Nullable DataBindingComponent component) {
    // The size 4 covers slot 0 for the root plus slots 1 to 3 from viewsWithIds.
    this(root, component, ViewDataBinding.mapBindings(component, root, 4,
        null,
        ActivateCodeBinding.viewsWithIds));
  }

  private ActivateCodeBinding(View root, DataBindingComponent component, Object[] bindings) {
    super(component, root);
    Button btnActivate = (Button) bindings[3];

    AppCompatEditText inputCode = (AppCompatEditText) bindings[2];

    TextView mboundView1 = (TextView) bindings[1];

    ((LinearLayout) bindings[0]).setTag(null);
    // The keyed R.id.dataBinding tag lets the data binding library get this binding back from the
    // root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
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
      dirtyFlags = 1;
    }
    requestRebind();
  }
  @Override
  public boolean onFieldChange(int arg1, Object obj, int arg2) {
    return false;
  }
}
