/*
 * Abstract holder for an indicator list item, keeping the icon, indicator image, container and
 * title views handed in by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseIndicatorItemBinding extends ViewDataBinding {

    public final AppCompatImageView iconView;
    public final AppCompatImageView indicatorView;
    public final LinearLayout containerLayout;
    public final TextView titleView;
    public static final int DEFAULT_VALUE = 0;

    public BaseIndicatorItemBinding(
            Object bindingComponent,
            View rootView,
            AppCompatImageView iconView,
            AppCompatImageView indicatorView,
            LinearLayout containerLayout,
            TextView titleView) {
        // The 0 tells ViewDataBinding that no local observable fields are tracked, matching
        // IndicatorItemBinding, whose onFieldChange returns false.
        super(bindingComponent, rootView, 0);
        this.iconView = iconView;
        this.indicatorView = indicatorView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
    }
}
