package app.binding;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.factory.InstanceFactory;
import app.provider.ValueProvider;
import app.scheduling.SchedulingConfig;
import app.scheduling.TaskScheduler;
import app.store.Job;
import app.timing.TimeSource;
import app.timing.TimeSourceFactory;

// Also serves as a plain holder for the views of a list layout.
public final class ComponentProvider implements InstanceFactory {
    public final Object contextSource;
    public final Object cacheSource;
    public final Object repositorySource;
    public final Object configSource;

    /**
     * Provider form. Each field holds a ValueProvider, and configSource always gets the shared
     * TimeSourceFactory holder rather than an argument.
     */
    public ComponentProvider(ValueProvider contextProvider, ValueProvider repositoryProvider, SchedulerConfigProvider configProvider) {
        TimeSourceFactory config = TimeSourceFactory.Holder.instance;

        this.contextSource = contextProvider;
        this.repositorySource = repositoryProvider;
        this.cacheSource = configProvider;
        this.configSource = config;
    }

    @Override
    public Object get() {
        Context contextEntry = (Context) ((ValueProvider) contextSource).get();
        Job repositoryEntry = (Job) ((ValueProvider) repositorySource).get();
        SchedulingConfig cacheEntry = (SchedulingConfig) ((ValueProvider) cacheSource).get();
        TimeSource configEntry = (TimeSource) ((ValueProvider) configSource).get();
        return new TaskScheduler(contextEntry, repositoryEntry, cacheEntry);
    }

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

    /** The view-holder form for a layout_setting_page view. */
    public static ComponentProvider bind(android.view.View root) {
        return new ComponentProvider((FrameLayout) root, root.findViewById(ai.zalo.kiki.car.R.id.recycler_view),
                root.findViewById(ai.zalo.kiki.car.R.id.content_container),
                new ShimmerHolder(root.findViewById(ai.zalo.kiki.car.R.id.shimmerLayout)));
    }

    /** The list of the view-holder form (the constructor keeps it in cacheSource). */
    public RecyclerView getRecyclerView() {
        return (RecyclerView) cacheSource;
    }
}
