package app.binding;

import ai.zalo.kiki.car.R;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexLayoutBinding extends FlexBaseBinding {

    public long dirtyFlags;

    public FlexLayoutBinding(View view, DataBindingComponent dataBindingComponent) {
        // There is a single slot because the root itself is the FlexboxLayout, so slot 0 is cast
        // and handed to the base.
        super(dataBindingComponent, view, (FlexboxLayout) mapBindings(dataBindingComponent, view, 1, null, null)[0]);
        // Every bit stays set until h() leaves only bit 1, which d() then clears.
        this.dirtyFlags = -1;
        this.flexbox.setTag(null);
        view.setTag(R.id.dataBinding, this);
        h();
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        n();
    }

    @Override
    public final boolean k(Object LifecycleOwner, int localFieldId, int fieldId) {
        return false;
    }

}
