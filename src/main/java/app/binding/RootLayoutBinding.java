/*
 * Abstract binding that keeps only a ConstraintLayout root, with no observed fields; QrCodeBinding
 * and QrDetailBinding extend it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class RootLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(Object parentComponent, View view, ConstraintLayout layout) {
        super(parentComponent, view, 0);
        this.rootLayout = layout;
    }

}
