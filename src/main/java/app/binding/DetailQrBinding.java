/*
 * Binds a layout with a detail text view and a QR image, found by id into a three-slot array, and
 * hands the ConstraintLayout root in slot 0 to ImageBaseBinding as its root. The public
 * constructor maps the views first and forwards the array to a private constructor, because the
 * super call must come first yet needs the mapped root. Nothing is bound, so a pass only clears
 * the dirty flag.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public final class DetailQrBinding extends ImageBaseBinding {

    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.detail, 1);
        sparseIntArray.put(R.id.image_qr, 2);
    }

    public long dirtyFlags;

    public DetailQrBinding(View view, DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, mapBindings(dataBindingComponent, view, 3, null, viewIds));
    }

    private DetailQrBinding(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        super(dataBindingComponent, view, (ConstraintLayout) bindings[0]);
        this.dirtyFlags = -1;
        TextView detailView = (TextView) bindings[1];
        ImageView qrImage = (ImageView) bindings[2];
        // this.root is the same slot-0 view that was passed to super, so this clears the root's
        // layout tag once mapping is done.
        ConstraintLayout rootLayout = (ConstraintLayout) this.root;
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
