/*
 * Binds a dialog layout holding a text view and a checkbox, which are located by id through
 * viewIds into a three-slot array whose slot 0 is the root. No expressions are bound, so a binding
 * pass does nothing but clear the dirty flag. The cycle is: the constructor calls invalidateAll,
 * which sets the flag and schedules a pass, and executeBindings then resets the flag to zero.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CheckboxDialogBinding extends DialogBaseBinding {

    /**
     * Maps each view id to its slot index for mapBindings; slot 0 is left for the root, which is
     * found by its layout tag rather than by id.
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.content, 1);
        sparseIntArray.put(R.id.checkbox_not_ask_again, 2);
    }

    /**
     * A nonzero value means a pass is pending; every read and write happens under this binding's
     * monitor.
     */
    public long dirtyFlags;

    public CheckboxDialogBinding(View view, DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view);
        this.dirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 3, null, viewIds);
        ConstraintLayout root = (ConstraintLayout) bindings[0];
        root.setTag(null);
        TextView contentMsg = (TextView) bindings[1];
        AppCompatCheckBox checkboxNotAskAgain = (AppCompatCheckBox) bindings[2];
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object LifecycleOwner, int fieldId) {
        return false;
    }

}
