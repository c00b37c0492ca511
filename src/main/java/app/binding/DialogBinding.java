/*
 * Binds a dialog layout made of two line views, a title, a content frame, a message, a
 * FlexboxLayout of buttons, negative and positive buttons, a description button and a bottom
 * description. These ten views are mapped by id into slots 2 to 11 of a twelve-slot array, while
 * slots 0 and 1, the RelativeLayout root and a LinearLayoutCompat, are found by tag. A private
 * constructor receives the array so the views can be handed to BaseButtonsBinding in the super
 * call. executeBindings only clears the dirty flag.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;

import com.google.android.flexbox.FlexboxLayout;

import ai.zalo.kiki.auto.utils.customview.KikiButton;

public final class DialogBinding extends BaseButtonsBinding {

    public final static SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.line_top, 2);
        viewIds.put(R.id.line_under_content, 3);
        viewIds.put(R.id.title, 4);
        viewIds.put(R.id.content_view, 5);
        viewIds.put(R.id.content_msg, 6);
        viewIds.put(R.id.btn_container, 7);
        viewIds.put(R.id.btn_negative, 8);
        viewIds.put(R.id.btn_positive, 9);
        viewIds.put(R.id.btn_description, 10);
        viewIds.put(R.id.bottom_description, 11);
    }

    /**
     * Starts at -1 and is then set to 1 by invalidateAll in the constructor; zero means no pass is
     * pending.
     */
    public long dirtyFlags;

    public DialogBinding(View view, DataBindingComponent dataBindingComponent) {
        this(view, dataBindingComponent, mapBindings(dataBindingComponent, view, 12, null, viewIds));
    }

    private DialogBinding(View view, DataBindingComponent dataBindingComponent, Object[] bindings) {
        // Each line view is wrapped in SchedulerConfigProvider only when present, because its
        // create method throws NullPointerException on a null view; a missing line therefore
        // reaches the base class as null.
        super(dataBindingComponent, view, (FlexboxLayout) bindings[7], (KikiButton) bindings[10], (Button) bindings[8], (Button) bindings[9], (TextView) bindings[6], (FrameLayout) bindings[5], bindings[2] != null ? SchedulerConfigProvider.create((View) bindings[2]) : null, bindings[3] != null ? SchedulerConfigProvider.create((View) bindings[3]) : null, (TextView) bindings[4]);
        this.dirtyFlags = -1;
        TextView bottomDescription = (TextView) bindings[11];
        RelativeLayout rootLayout = (RelativeLayout) bindings[0];
        // Slots 0 and 1 were located by their tags, so both tags are cleared once the views are
        // mapped.
        rootLayout.setTag(null);
        LinearLayoutCompat contentLayout = (LinearLayoutCompat) bindings[1];
        contentLayout.setTag(null);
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
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object LifecycleOwner, int fieldId) {
        return false;
    }

}
