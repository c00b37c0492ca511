/*
 * Binds the activation dialog layout into EditDialogBinding: mapBindings fills a seven-slot array,
 * and the private constructor casts the activate button, trial layout, contact text and code input
 * into the superclass and clears the root tag. No data is bound, so the flag methods only mark and
 * clear a single pending bit.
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

public final class ActivationBinding extends EditDialogBinding {

    /**
     * IDs map to slots 1 to 6; slot 0 holds the root LinearLayout, so the array size passed to
     * mapBindings is 7.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.line_under_content, 1);
        viewIdIndexes.put(R.id.title, 2);
        viewIdIndexes.put(R.id.input_code, 3);
        viewIdIndexes.put(R.id.btn_activate, 4);
        viewIdIndexes.put(R.id.btn_trial, 5);
        viewIdIndexes.put(R.id.contact_email, 6);
    }

    public ActivationBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 7, null, viewIdIndexes));
    }

    private ActivationBinding(
            View root,
            DataBindingComponent bindingComponent,
            Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6], (AppCompatEditText) bindings[3]);
        // The line_under_content view may be absent from the layout, so slot 1 is passed to
        // SchedulerConfigProvider.create only when it was found.
        if (bindings[1] != null) {
            SchedulerConfigProvider.create((View) bindings[1]);
        }
        TextView textView = (TextView) bindings[2];
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once its slot has been read; the binding is then stored on
        // the root before invalidateAll requests the first pass.
        linearLayout.setTag(null);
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
    public final boolean onFieldChange(int fieldId, Object observable, int state) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
