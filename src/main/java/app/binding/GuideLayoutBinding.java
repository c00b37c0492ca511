/*
 * Binds a guide layout with a text view, a LinearLayout and an image, mapped by id into slots 1 to
 * 3 of a four-slot array, with the ConstraintLayout root in slot 0. Unlike DetailQrBinding, it
 * passes the image in slot 3 rather than the layout root to ImageBaseBinding, which stores it as
 * root. A pass only clears the dirty flag.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class GuideLayoutBinding extends ImageBaseBinding {

    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.textView2, 1);
        sparseIntArray.put(R.id.guide_layout, 2);
        sparseIntArray.put(R.id.appCompatImageView, 3);
    }

    public long dirtyFlags;

    public GuideLayoutBinding(View view, DataBindingComponent dataBindingComponent) {
        // The views are mapped before delegating, because the super call must come first yet needs
        // the image taken from the array.
        this(view, dataBindingComponent, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIds));
    }

    private GuideLayoutBinding(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        super(dataBindingComponent, view, (AppCompatImageView) bindings[3]);
        this.dirtyFlags = -1;
        LinearLayout guideLayout = (LinearLayout) bindings[2];
        TextView titleText = (TextView) bindings[1];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        rootLayout.setTag(null);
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
