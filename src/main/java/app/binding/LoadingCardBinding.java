/*
 * Binds a loading card: a title, a progress bar, a description and an action button inside a
 * LinearLayout, exposed through ProgressActionBinding. It binds no variables. invalidateAll only
 * marks a pass as pending and executeBindings just clears that mark, so this class never writes to
 * the views.
 */
package app.binding;

import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public final class LoadingCardBinding extends ProgressActionBinding {

    /**
     * Maps view ids to array slots so mapBindings finds these views by id; slot 0, the root
     * layout, is found by its binding tag.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_title, 1);
        sparseIntArray.put(R.id.progress_bar, 2);
        sparseIntArray.put(R.id.tv_description, 3);
        sparseIntArray.put(R.id.btn_action, 4);
    }

    public LoadingCardBinding(View root, DataBindingComponent c) {
        // Five slots: the root plus the four id-mapped views.
        this(root, c, ViewDataBinding.mapBindings(c, root, 5, null, sViewsWithIds));
    }

    private LoadingCardBinding(View root, DataBindingComponent c, Object[] cardViews) {
        // Slots are passed in the parent's parameter order: button 4, layout 0, bar 2, description
        // 3, title 1.
        super(c, root,
                (Button) cardViews[4],
                (LinearLayout) cardViews[0],
                (ProgressBar) cardViews[2],
                (TextView) cardViews[3],
                (TextView) cardViews[1]);
        // Set after super returns; the invalidateAll call below lowers it to 1.
        this.mDirtyFlags = -1L;

        this.layoutContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object value, int observer) {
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
