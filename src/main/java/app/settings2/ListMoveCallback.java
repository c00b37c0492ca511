/*
 * Observes the settings-list result and switches the fragment between a shimmer placeholder and
 * the RecyclerView. Loading shows and starts the shimmer and hides the list. Success stops and
 * removes the shimmer, makes sure the list uses the settings adapter, replaces its items and shows
 * the list. The loaded groups are then stored on the fragment.
 */
package app.settings2;

import ai.zalo.kiki.core.data.type.KResult;
import ai.zalo.kiki.core.data.type.KSuccessResult;
import app.binding.ComponentProvider;
import app.binding.ShimmerHolder;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public final class ListMoveCallback implements Observer {
    /**
     * Must be a MainSettingFragment, because onChanged casts it on every emission.
     */
    public final Object target;

    public ListMoveCallback(Object obj) {
        this.target = obj;
    }

    /**
     * Only Loading and KSuccessResult are handled. Any other KResult leaves the shimmer and list
     * exactly as they are.
     */
    @Override
    public final void onChanged(Object obj) {
        MainSettingFragment mainSettingFragment = (MainSettingFragment) this.target;
        KResult kResult = (KResult) obj;
        int stable = MainSettingFragment.STABLE;
        Intrinsics.checkNotNullParameter(mainSettingFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(kResult, "it");
        // Each view step re-reads the fragment's binding and skips itself when the binding or the
        // view is null, so a missing view does not throw.
        if (kResult instanceof KResult.Loading) {
            ComponentProvider componentProvider = mainSettingFragment.binding;
            if (componentProvider != null) {
                ShimmerHolder shimmerHolder = (ShimmerHolder) componentProvider.configSource;
                if (shimmerHolder != null) {
                    View shimmerView = shimmerHolder.shimmerLayout;
                    if (shimmerView != null) {
                        shimmerView.setVisibility(View.VISIBLE);
                    }
                }
            }
            ComponentProvider componentProvider2 = mainSettingFragment.binding;
            if (componentProvider2 != null) {
                ShimmerHolder shimmerHolder2 = (ShimmerHolder) componentProvider2.configSource;
                if (shimmerHolder2 != null) {
                    ShimmerFrameLayout shimmerFrameLayout = shimmerHolder2.shimmerLayout;
                    if (shimmerFrameLayout != null) {
                        shimmerFrameLayout.startShimmer();
                    }
                }
            }
            // INVISIBLE keeps the list's space in the layout while the placeholder runs.
            ComponentProvider componentProvider3 = mainSettingFragment.binding;
            if (componentProvider3 != null) {
                View recyclerView3 = (RecyclerView) componentProvider3.cacheSource;
                if (recyclerView3 != null) {
                    recyclerView3.setVisibility(View.INVISIBLE);
                }
            }
        } else if (kResult instanceof KSuccessResult) {
            ComponentProvider componentProvider4 = mainSettingFragment.binding;
            if (componentProvider4 != null) {
                ShimmerHolder shimmerHolder4 = (ShimmerHolder) componentProvider4.configSource;
                if (shimmerHolder4 != null) {
                    ShimmerFrameLayout shimmerFrameLayout2 = shimmerHolder4.shimmerLayout;
                    if (shimmerFrameLayout2 != null) {
                        shimmerFrameLayout2.stopShimmer();
                    }
                }
            }
            ComponentProvider componentProvider5 = mainSettingFragment.binding;
            if (componentProvider5 != null) {
                ShimmerHolder shimmerHolder5 = (ShimmerHolder) componentProvider5.configSource;
                if (shimmerHolder5 != null) {
                    View shimmerView3 = shimmerHolder5.shimmerLayout;
                    if (shimmerView3 != null) {
                        shimmerView3.setVisibility(View.GONE);
                    }
                }
            }
            // Here cacheSource is cast to the RecyclerView and configSource to the ShimmerHolder.
            // A different type in either field would throw ClassCastException.
            ComponentProvider componentProvider6 = mainSettingFragment.binding;
            RecyclerView recyclerView = null;
            RecyclerView listView;
            RecyclerView.Adapter currentAdapter;
            if (componentProvider6 != null && (listView = (RecyclerView) componentProvider6.cacheSource) != null) {
                currentAdapter = listView.getAdapter();
            } else {
                currentAdapter = null;
            }
            // The adapter is attached only when the list lacks a SettingsGroupAdapter. Setting it
            // again on every success would make the RecyclerView drop and rebind its views.
            if (!(currentAdapter instanceof SettingsGroupAdapter)) {
                ComponentProvider componentProvider7 = mainSettingFragment.binding;
                if (componentProvider7 != null) {
                    recyclerView = (RecyclerView) componentProvider7.cacheSource;
                }
                if (recyclerView != null) {
                    recyclerView.setAdapter(mainSettingFragment.getSettingsAdapter());
                }
            }
            // The adapter's item list is cleared and refilled in place, then fully redrawn with
            // notifyDataSetChanged. A null data list throws at checkNotNullParameter before
            // anything is cleared.
            SettingsGroupAdapter settingsAdapter = mainSettingFragment.getSettingsAdapter();
            KSuccessResult successResult = (KSuccessResult) kResult;
            List list = (List) successResult.getData();
            settingsAdapter.getClass();
            Intrinsics.checkNotNullParameter(list, "data");
            settingsAdapter.getItems().clear();
            settingsAdapter.getItems().addAll(list);
            settingsAdapter.notifyDataSetChanged();
            // The list becomes visible only after the new items are in place.
            ComponentProvider componentProvider8 = mainSettingFragment.binding;
            if (componentProvider8 != null) {
                View recyclerView6 = (RecyclerView) componentProvider8.cacheSource;
                if (recyclerView6 != null) {
                    recyclerView6.setVisibility(View.VISIBLE);
                }
            }
            // The same data list is also stored on the fragment through setGroups.
            mainSettingFragment.setGroups((List) successResult.getData());
        }
    }
}
