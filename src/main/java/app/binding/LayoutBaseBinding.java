/*
 * Abstract ViewDataBinding base that takes the root view before the component and observes zero
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBaseBinding extends ViewDataBinding {

    public LayoutBaseBinding(View view, Object obj) {
        super(obj, view, 0);
    }

}
