/*
 * Binds the same layout shape as QrCodeBinding: a ConstraintLayout root with a detail text, a QR
 * image and an icon, of which only the root is kept through RootLayoutBinding. No variables are
 * bound, so executeBindings only resets the dirty flags that invalidateAll set.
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

public final class QrDetailBinding extends RootLayoutBinding {

    /**
     * Built once in the static block; the ids detail, qr_code and ic_kiki map to slots 1 to 3.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray array = new SparseIntArray();
        sViewsWithIds = array;
        array.put(R.id.detail, 1);
        array.put(R.id.qr_code, 2);
        array.put(R.id.ic_kiki, 3);
    }

    public QrDetailBinding(View viewRoot, DataBindingComponent bindingComponent) {
        // mapBindings returns four slots, with the root at index 0.
        this(viewRoot, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 4, null, sViewsWithIds));
    }

    private QrDetailBinding(View viewRoot, DataBindingComponent bindingComponent, Object[] views) {
        super(bindingComponent, viewRoot, (ConstraintLayout) views[0]);
        // Assigned after super returns; the invalidateAll call below lowers it to 1.
        this.mDirtyFlags = -1L;
        TextView detailText = (TextView) views[1];
        ImageView kikiIcon = (ImageView) views[3];
        ImageView qrIcon = (ImageView) views[2];
        this.rootLayout.setTag(null);
        viewRoot.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int id, Object observer, int oldValue) {
        return false;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, then false until
            // invalidateAll runs again.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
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
