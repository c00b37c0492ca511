/*
 * Holds the views of an edit dialog layout (a submit button, a container, a hint text and an input
 * field) as public final references. Passing 0 to ViewDataBinding means it observes no fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class EditDialogBinding extends ViewDataBinding {
   public final Button submitButton;
   public final LinearLayout container;
   public final TextView hintText;
   public final AppCompatEditText inputField;

   public EditDialogBinding(Object component, View root, Button submitButton, LinearLayout container, TextView hintText, AppCompatEditText inputField) {
      super(component, root, 0);
      this.submitButton = submitButton;
      this.container = container;
      this.hintText = hintText;
      this.inputField = inputField;
   }
}
