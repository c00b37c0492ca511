/*
 * Binds a layout with a description text, a logout-guide LinearLayout and a QR image, mapped by id
 * into slots 1 to 3 of a four-slot array, with slot 0 being the ConstraintLayout root. The views
 * are mapped after the super call, which CardBaseBinding allows since it needs only the component
 * and the root view. No expressions are bound, so a pass only clears the dirty flag.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class QrLogoutBinding extends CardBaseBinding {

    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.detail, 1);
        sparseIntArray.put(R.id.btn_guide_logout, 2);
        sparseIntArray.put(R.id.image_qr, 3);
    }

    public long dirtyFlags;

    public QrLogoutBinding(View view, DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, view);
        // This is set to -1 first; invalidateAll below then overwrites it with 1 and schedules the
        // first pass.
        this.dirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null, viewIds);
        LinearLayout logoutGuideButton = (LinearLayout) bindings[2];
        TextView describeView = (TextView) bindings[1];
        ImageView qrImage = (ImageView) bindings[3];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag once it has been mapped.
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
