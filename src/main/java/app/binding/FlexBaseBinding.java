/*
 * Abstract ViewDataBinding base exposing a FlexboxLayout to subclasses; the component is passed
 * through and zero observable fields are registered.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexBaseBinding extends ViewDataBinding {

    public final FlexboxLayout flexbox;

    public FlexBaseBinding(Object root, View view, FlexboxLayout layout) {
        super(root, view, 0);
        this.flexbox = layout;
    }

}
