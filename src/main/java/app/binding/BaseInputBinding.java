/*
 * Abstract holder for a single-input dialog layout, keeping its action button, text input and
 * title views for subclasses such as InputDialogBinding.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class BaseInputBinding extends ViewDataBinding {

    public final Button actionButton;
    public final AppCompatEditText inputField;
    public final TextView titleView;

    public BaseInputBinding(
            Object bindingComponent,
            View rootView,
            Button actionButton,
            AppCompatEditText inputField,
            TextView titleView) {
        // Zero local observable fields are registered, so there is nothing for field-change
        // callbacks to track.
        super(bindingComponent, rootView, 0);
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.titleView = titleView;
    }
}
