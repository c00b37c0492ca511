package app.binding;

import android.view.View;

/**
 * Holds the root view of an included layout that has no data binding of its own. (A copy of a
 * transport library's scheduler-config factory had been merged into this class; nothing of the
 * program called it, so it was left out.)
 */
public final class SchedulerConfigProvider {

    public final Object rootView;
    /** The same view, by the name the dialogs and banners show it by. */
    public final Object clockProvider;

    public SchedulerConfigProvider(Object obj) {
        this.rootView = obj;
        this.clockProvider = obj;
    }

    /**
     * Null is rejected here, which is why DialogBinding wraps only the views that exist.
     */
    public static SchedulerConfigProvider create(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new SchedulerConfigProvider(view);
    }

}
