/*
 * Holds a title text and two buttons from one layout as final fields, set once by the constructor,
 * with no lookup or binding logic of its own.
 */
package app.binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonsBinding  {
  // views
  @NonNull
  public final Button firstButton;
  @NonNull
  public final Button secondButton;
  @NonNull
  public final TextView titleText;
  public ButtonsBinding(@NonNull ConstraintLayout root, @NonNull Button firstButton, @NonNull Button secondButton, @NonNull TextView titleText) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;

  }

}
