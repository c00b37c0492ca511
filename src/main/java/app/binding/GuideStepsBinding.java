/*
 * Binds a scrolling guide whose inner LinearLayout includes two layout_step layouts, each with its
 * own TextValueBinding, and fills them with fixed step texts numbered 1 and 2. The parent drives
 * its children: invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each
 * forward to both step bindings. As a result, one pass over this binding also updates both steps.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public final class GuideStepsBinding extends LayoutBaseBinding {

    public final static ViewDataBinding.IncludedLayouts includes;

    static {
        // There are four slots: 0 is the NestedScrollView root, 1 is the LinearLayout holding the
        // includes, and 2 and 3 are the two included step bindings, since setIncludes maps view
        // 1's includes to those indexes.
        ViewDataBinding.IncludedLayouts includedLayouts = new IncludedLayouts(4);
        includes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"layout_step", "layout_step"}, new int[]{2, 3}, new int[]{R.layout.layout_step, R.layout.layout_step});
    }

    public long dirtyFlags;

    public final TextValueBinding stepOne;
    public final TextValueBinding stepTwo;

    public GuideStepsBinding(View view, DataBindingComponent dataBindingComponent) {
        super(view, dataBindingComponent);
        this.dirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includes, null);
        LinearLayout layoutRoot = (LinearLayout) bindings[1];
        layoutRoot.setTag(null);

        this.stepOne = (TextValueBinding) bindings[2];
        TextValueBinding partialBinding0 = this.stepOne;
        if (partialBinding0 != null) {
            // Registering as the container makes the step binding route its rebind requests
            // through this binding instead of scheduling its own.
            setContainedBinding(partialBinding0);
        }
        TextValueBinding partialBinding1 = (TextValueBinding) bindings[3];
        this.stepTwo = partialBinding1;
        if (partialBinding1 != null) {
            setContainedBinding(partialBinding1);
        }

        NestedScrollView rootView = (NestedScrollView) bindings[0];
        rootView.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localFlags = 0;
        synchronized (this) {
            localFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 1, set by invalidateAll, is what triggers writing the texts and counts; the children
        // are run afterwards either way, so their own pending changes apply in the same pass.
        if ((localFlags & 1) != 0) {
            this.stepOne.setText("Kết nối điện thoại với màn hình qua bluetooth.");
            this.stepOne.setCount(1);
            this.stepTwo.setText("Mở ứng dụng Bluetooth trên màn hình, chọn Tải về /Đồng bộ danh bạ.");
            this.stepTwo.setCount(2);
        }
        executeBindingsOn(this.stepOne);
        executeBindingsOn(this.stepTwo);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock and the children outside it; any one of the
            // three having work makes the result true.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.stepOne.hasPendingBindings()) {
            return true;
        }
        if (this.stepTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The children are invalidated too, so a full rebind of this layout also redoes both
        // steps.
        this.stepOne.invalidateAll();
        this.stepTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.stepOne.setLifecycleOwner(lifecycleOwner);
        this.stepTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object LifecycleOwner, int fieldId) {
        return false;
    }

}
