/*
 * Binds a warning row: a LinearLayout root with a settings key text, a default selection text, an
 * arrow image and a warning KikiButton. Only the button is passed on to ButtonBaseBinding. No
 * variables are bound, so executeBindings only clears the flags that invalidateAll set.
 */
package app.binding;

import ai.zalo.kiki.auto.utils.customview.KikiButton;
import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class WarningItemBinding extends ButtonBaseBinding {

    /**
     * Id-to-slot map for mapBindings: settings_key is 1, default_selected_item 2, img_arrow_right
     * 3 and warning_button 4. Slot 0, the root, comes from its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseintarray = new SparseIntArray();
        sViewsWithIds = sparseintarray;
        sparseintarray.put(R.id.settings_key, 1);
        sparseintarray.put(R.id.default_selected_item, 2);
        sparseintarray.put(R.id.img_arrow_right, 3);
        sparseintarray.put(R.id.warning_button, 4);
    }

    public WarningItemBinding(View root, DataBindingComponent bindingComponent) {
        // Five slots: the root plus the four id-mapped views.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private WarningItemBinding(View root, DataBindingComponent bindingComponent, Object[] objectList) {
        // The button is cast from slot 4 before the parent constructor runs, so a layout whose
        // warning_button is not a KikiButton fails here.
        super((KikiButton) objectList[4], root, bindingComponent);
        this.mDirtyFlags = -1L;
        AppCompatTextView defaultSelectedItem = (AppCompatTextView) objectList[2];
        AppCompatImageView imgArrowRight = (AppCompatImageView) objectList[3];
        AppCompatTextView settingsKey = (AppCompatTextView) objectList[1];

        ((LinearLayout) objectList[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object entry, int flag) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean r = this.mDirtyFlags != 0L;
            return r;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the invalidate mark. With no variables, any non-zero value keeps
            // hasPendingBindings true until the next pass.
            this.mDirtyFlags = 2L;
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
