/*
 * Abstract ViewDataBinding base that passes its component and root through with zero observable
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBaseBinding extends ViewDataBinding {

    public DialogBaseBinding(Object obj, View view) {
        super(obj, view, 0);
    }

}
