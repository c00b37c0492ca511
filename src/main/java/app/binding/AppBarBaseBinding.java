/*
 * Base for screen bindings whose app bar is a nested toolbar binding; its inflate builds a
 * StepsBinding with no binding component.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import ai.zalo.kiki.car.R;

public abstract class AppBarBaseBinding extends ViewDataBinding {
    public final ToolbarCloseBaseBinding appBar;
    public static final int DEFAULT_INDEX = 0;

    public AppBarBaseBinding(Object _bindingComponent, View _root, ToolbarCloseBaseBinding appBar) {
        // Declares one observed local field, which StepsBinding uses as local field id 0 for the
        // app bar.
        super(_bindingComponent, _root, 1);
        this.appBar = appBar;
    }

    /** Inflates the guide-logout screen (activity_guide_logout), whose binding is StepsBinding. */
    public static AppBarBaseBinding inflate(LayoutInflater inflater) {
        return new StepsBinding(inflater.inflate(R.layout.activity_guide_logout, null, false), null);
    }
}
