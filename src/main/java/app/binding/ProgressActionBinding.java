/*
 * Abstract binding that holds the action button, container layout, progress bar and description
 * and title text views of a progress card, with no observed fields or bound variables.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressActionBinding extends ViewDataBinding {

    public final Button actionButton;

    public final LinearLayout layoutContainer;

    public final ProgressBar progressBar;

    public final TextView descriptionText;

    public final TextView titleText;

    /**
     * The parameter order differs from the field order; LoadingCardBinding passes its slots 4, 0,
     * 2, 3 and 1 to match it.
     */
    public ProgressActionBinding(Object component, View root, Button button, LinearLayout layout, ProgressBar bar, TextView desc, TextView title) {
        super(component, root, 0);
        this.actionButton = button;
        this.layoutContainer = layout;
        this.progressBar = bar;
        this.descriptionText = desc;
        this.titleText = title;
    }

}
