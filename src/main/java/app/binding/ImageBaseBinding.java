/*
 * Abstract ViewDataBinding base that keeps one view in root; the two constructors accept either an
 * AppCompatImageView or a ConstraintLayout for it, and both register zero observable fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {

    public final View root;

    public ImageBaseBinding(Object obj, View view, AppCompatImageView imageView) {
        super(obj, view, 0);
        this.root = imageView;
    }

    public ImageBaseBinding(Object obj, View view, ConstraintLayout constraintLayout) {
        super(obj, view, 0);
        this.root = constraintLayout;
    }

}
