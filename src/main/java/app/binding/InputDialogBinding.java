/*
 * Binds a dialog with a title, a text input and an action button: mapBindings fills four slots,
 * the private constructor passes slots 3, 2 and 1 to BaseInputBinding, and the flag methods track
 * only a pending-rebind bit because no data is observed.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class InputDialogBinding extends BaseInputBinding {

    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Every bit set marks the binding as pending until invalidateAll sets it to 1; executeBindings
     * clears it to 0, which is the value hasPendingBindings tests for.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.title, 1);
        viewIdIndexes.put(R.id.input, 2);
        viewIdIndexes.put(R.id.btn_action, 3);
    }

    public InputDialogBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4,
                null,
                viewIdIndexes));
    }

    private InputDialogBinding(
            View root,
            DataBindingComponent bindingComponent,
            Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[3], (AppCompatEditText) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // The binding is registered on the root before invalidateAll, so it is in place before the
        // first rebind is requested.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int state) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
