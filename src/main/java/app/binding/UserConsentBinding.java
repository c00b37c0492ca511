/*
 * Binds a consent dialog layout: a ConstraintLayout root with a detail text, a check-back view and
 * a checkbox, passed through DialogBaseBinding. It binds no variables, so executeBindings only
 * clears the flag that invalidateAll set, and this class writes to no view.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class UserConsentBinding extends DialogBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        // The ids detail, checkBackView and checkBox map to slots 1 to 3; the root in slot 0 is
        // found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail, 1);
        sViewsWithIds.put(R.id.checkBackView, 2);
        sViewsWithIds.put(R.id.checkBox, 3);
    }

    public UserConsentBinding(View mainView, DataBindingComponent binderContext) {
        // The parent receives only the component and the root; the views are mapped after it
        // returns.
        super(binderContext, mainView);
        this.mDirtyFlags = -1L;
        // Four slots: the root and the three id-mapped views.
        Object[] viewElements = ViewDataBinding.mapBindings(binderContext, mainView, 4, null, sViewsWithIds);
        View checkBackView = (View) viewElements[2];
        AppCompatCheckBox checkBox = (AppCompatCheckBox) viewElements[3];
        TextView detailText = (TextView) viewElements[1];
        ((ConstraintLayout) viewElements[0]).setTag(null);
        mainView.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int id, Object observerObj, int oldValue) {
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
