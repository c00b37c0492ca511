/*
 * Abstract data-binding base that passes its component and root view to ViewDataBinding with no
 * observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

    public BaseBinding(Object binding, View root) {
        super(binding, root, 0);
    }

}
