/*
 * Binds a QR code layout: a ConstraintLayout holding a detail text, a QR image and an icon. Only
 * the root layout is exposed, through RootLayoutBinding. It binds no variables, so invalidateAll
 * merely marks a pass as pending and executeBindings clears the mark without writing any view.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class QrCodeBinding extends RootLayoutBinding {

    /**
     * Id-to-slot map for mapBindings; slot 0, the root, is found by its binding tag instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.detail, 1);
        sViewsWithIds.put(R.id.qr_code, 2);
        sViewsWithIds.put(R.id.ic_kiki, 3);
    }

    public QrCodeBinding(View root, DataBindingComponent bindingComponent) {
        // Four slots: the root and the three id-mapped views.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private QrCodeBinding(View root, DataBindingComponent bindingComponent, Object[] viewList) {
        super(bindingComponent, root, (ConstraintLayout) viewList[0]);
        this.mDirtyFlags = -1L;
        TextView textDetail = (TextView) viewList[1];
        ImageView kikiIcon = (ImageView) viewList[3];
        ImageView qrCodeIcon = (ImageView) viewList[2];
        // Drops the root's binding tag now that the root has been found.
        this.rootLayout.setTag(null);
        // Registers this binding on the root view so it can be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int id, Object observer, int oldValue) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

}
