/*
 * Abstract ViewDataBinding base that passes its component and root through, registering zero
 * observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {

    public CardBaseBinding(Object obj, View view) {
        super(obj, view, 0);
    }

}
