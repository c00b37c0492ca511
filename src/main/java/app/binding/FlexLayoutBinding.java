/*
 * Binds a layout whose root is the FlexboxLayout itself: mapBindings with one slot and no id map
 * yields only the root, which becomes the base class's flexbox. No expressions are bound, so a
 * pass only clears the dirty flag.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexLayoutBinding extends FlexBaseBinding {

    public long dirtyFlags;

    public FlexLayoutBinding(View view, DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view, (FlexboxLayout) mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        // Clears the root's layout tag now that mapBindings has located it.
        this.flexbox.setTag(null);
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
