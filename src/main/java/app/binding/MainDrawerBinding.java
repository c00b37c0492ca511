/*
 * Binds the main drawer layout with twenty view slots: IDs fill slots 9 to 19, while slots 0 to 8
 * come from view tags read by mapBindings. The private constructor passes nine views into
 * BaseDrawerBinding, clears the layout tags on the root and two linear layouts, and passes each
 * tagged child view found in slots 3 to 8 to SchedulerConfigProvider.create. No data is observed,
 * so executeBindings only clears dirtyFlags.
 */
package app.binding;

import ai.zalo.kiki.auto.ui.view.HeaderView;
import ai.zalo.kiki.car.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding extends BaseDrawerBinding {

    /**
     * The IDs start at 9 because slots 0 to 8 are taken by tagged views; adding an ID needs a free
     * slot number and a larger count in the mapBindings call.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.btn_close, 9);
        viewIdIndexes.put(R.id.headerView, 10);
        viewIdIndexes.put(R.id.content_container, 11);
        viewIdIndexes.put(R.id.tabLayout, 12);
        viewIdIndexes.put(R.id.shimmerLayout, 13);
        viewIdIndexes.put(R.id.secondaryContainerView, 14);
        viewIdIndexes.put(R.id.page_fragment_container_view, 15);
        viewIdIndexes.put(R.id.nav_view, 16);
        viewIdIndexes.put(R.id.nav_drawer_title, 17);
        viewIdIndexes.put(R.id.nav_recycler_view, 18);
        viewIdIndexes.put(R.id.btn_close_nav_drawer, 19);
    }

    public MainDrawerBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, mapBindings(bindingComponent, root, 20, null, viewIdIndexes));
    }

    private MainDrawerBinding(
            View root,
            DataBindingComponent bindingComponent,
            Object[] bindings
    ) {
        // Slot 14 (secondaryContainerView) becomes contentContainer and slot 12 (tabLayout)
        // becomes tabRecyclerView, so the base field names differ from the layout IDs.
        super(bindingComponent, root,
                (AppCompatImageButton) bindings[9],
                (TextView) bindings[19],
                (DrawerLayout) bindings[0],
                (HeaderView) bindings[10],
                (AppCompatTextView) bindings[17],
                (RecyclerView) bindings[18],
                (NavigationView) bindings[16],
                (FrameLayout) bindings[14],
                (RecyclerView) bindings[12]);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[11];
        FragmentContainerView fragmentContainerView = (FragmentContainerView) bindings[15];
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) bindings[13];

        // Slot 0 is the root, the same DrawerLayout passed as drawerLayout, so its layout tag is
        // cleared through that field.
        this.drawerLayout.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        linearLayout.setTag(null);

        // Slots 3 to 8 are each checked for null because a tagged view may be missing, and create
        // is called only for the views present.
        if (bindings[3] != null) {
            SchedulerConfigProvider.create((View) bindings[3]);
        }
        if (bindings[4] != null) {
            SchedulerConfigProvider.create((View) bindings[4]);
        }
        if (bindings[5] != null) {
            SchedulerConfigProvider.create((View) bindings[5]);
        }
        if (bindings[6] != null) {
            SchedulerConfigProvider.create((View) bindings[6]);
        }

        LinearLayout linearLayout2 = (LinearLayout) bindings[2];
        linearLayout2.setTag(null);

        if (bindings[7] != null) {
            SchedulerConfigProvider.create((View) bindings[7]);
        }
        if (bindings[8] != null) {
            SchedulerConfigProvider.create((View) bindings[8]);
        }

        root.setTag(R.id.dataBinding, this);
        // Runs last so the first rebind is requested only after every tag is cleared and the
        // binding is stored on the root.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object object, int state) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
