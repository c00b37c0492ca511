package app.binding;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import ai.zalo.kiki.car.R;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

// Also serves as a plain holder for the views of a list layout.
public final class ComponentProvider {
    public final Object contextSource;
    public final Object cacheSource;
    public final Object repositorySource;
    public final Object configSource;

    /**
     * View-holder form: the same four fields hold the root, the list, the content frame and the
     * shimmer holder.
     */
    public ComponentProvider(FrameLayout rootLayout, RecyclerView recyclerView, FrameLayout contentLayout, ShimmerHolder shimmerHolder) {
        this.contextSource = rootLayout;
        this.cacheSource = recyclerView;
        this.repositorySource = contentLayout;
        this.configSource = shimmerHolder;
    }

    /** Binds layout_setting_page: the root, its recycler_view, content_container and shimmerLayout. */
    public static ComponentProvider bind(View root) {
        return new ComponentProvider((FrameLayout) root, (RecyclerView) root.findViewById(R.id.recycler_view),
                (FrameLayout) root.findViewById(R.id.content_container),
                new ShimmerHolder((ShimmerFrameLayout) root.findViewById(R.id.shimmerLayout)));
    }

    /** The list of the view-holder form (the constructor keeps it in cacheSource). */
    public RecyclerView getRecyclerView() {
        return (RecyclerView) cacheSource;
    }
}
