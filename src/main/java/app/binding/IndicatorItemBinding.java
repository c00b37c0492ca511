/*
 * Binds the indicator item layout: mapBindings fills a six-slot array from the ID table, and the
 * private constructor hands the icon, indicator, container and title to BaseIndicatorItemBinding.
 * With no bound data, executeBindings only clears the pending flag that invalidateAll sets.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

public final class IndicatorItemBinding extends BaseIndicatorItemBinding {

    /**
     * Slots 1 to 5 come from IDs and slot 0 is the root FrameLayout, so the count passed to
     * mapBindings must stay one more than the highest slot.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.root_view, 1);
        viewIdIndexes.put(R.id.indicator, 2);
        viewIdIndexes.put(R.id.container, 3);
        viewIdIndexes.put(R.id.icon, 4);
        viewIdIndexes.put(R.id.title, 5);
    }

    public IndicatorItemBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 6, null, viewIdIndexes));
    }

    private IndicatorItemBinding(
            View root,
            DataBindingComponent bindingComponent,
            Object[] bindings) {
        // The view with ID root_view (slot 1) is the LinearLayout passed as containerLayout; the
        // view with ID container (slot 3) is not passed to the superclass.
        super(
                bindingComponent,
                root,
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[5]);
        LinearLayout container = (LinearLayout) bindings[3];
        FrameLayout rootView = (FrameLayout) bindings[0];
        rootView.setTag(null);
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
