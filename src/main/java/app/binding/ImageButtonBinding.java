/*
 * Abstract binding holding an image button, its text view and a String label, with no observed
 * fields; subclasses implement setLabel.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {

    public final AppCompatImageButton imageButton;

    public final AppCompatTextView textView;

    public String label;

    public ImageButtonBinding(Object component, View root, AppCompatImageButton button, AppCompatTextView desc) {
        super(component, root, 0);
        this.imageButton = button;
        this.textView = desc;
    }

    public abstract void setLabel(String str) ;

}
