package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding a text and a count that subclasses bind. Either may be null.
 */
public abstract class TextValueBinding extends ViewDataBinding {

    public String text;

    public Integer count;

    public TextValueBinding(View root, Object component) {
        super(0, root, component);
    }

    public abstract void setText(String value);

    public abstract void setCount(Integer value);

}
