/*
 * Abstract binding holding a text string and an Integer count, set through subclass setters such
 * as DualTextBinding's.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextValueBinding extends ViewDataBinding {

    public String text;

    public Integer count;

    public TextValueBinding(View root, Object component) {
        super(component, root, 0);
    }

    public abstract void setText(String value);

    public abstract void setCount(Integer value);

}
