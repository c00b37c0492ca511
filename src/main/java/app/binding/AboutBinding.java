/*
 * Binds the about-screen layout: a static ID table assigns slots, the public constructor has
 * mapBindings collect the views into a nine-slot array, and the private constructor casts each
 * slot into the BaseAboutBinding fields. No data is observed, so invalidateAll, hasPendingBindings
 * and executeBindings only set, test and clear dirtyFlags.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

public final class AboutBinding extends BaseAboutBinding {

    /**
     * IDs take slots 1 to 8; slot 0 is not listed here and holds the root ConstraintLayout.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    /**
     * Starts with every bit set, so bindings count as pending until the constructor's
     * invalidateAll replaces the value with 2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.tv_title, 1);
        viewIdIndexes.put(R.id.app_version_info, 2);
        viewIdIndexes.put(R.id.tv_version, 3);
        viewIdIndexes.put(R.id.iv_icon, 4);
        viewIdIndexes.put(R.id.tv_description, 5);
        viewIdIndexes.put(R.id.app_update_error, 6);
        viewIdIndexes.put(R.id.tv_error, 7);
        viewIdIndexes.put(R.id.btn_action, 8);
    }

    public AboutBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 9, null, viewIdIndexes));
    }

    private AboutBinding(
            View root,
            DataBindingComponent bindingComponent,
            Object[] bindings) {
        // Slot order differs from parameter order: slot 6 (app_update_error) fills the ScrollView
        // parameter and slot 2 (app_version_info) the NestedScrollView one.
        super(
                bindingComponent,
                root,
                (ScrollView) bindings[6],
                (NestedScrollView) bindings[2],
                (Button) bindings[8],
                (AppCompatImageView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[1],
                (TextView) bindings[3]);

        ConstraintLayout scrollRoot = (ConstraintLayout) bindings[0];
        scrollRoot.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view later.
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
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
