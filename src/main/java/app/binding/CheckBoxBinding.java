package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Only the check box is reachable through this holder; the other views passed in are not kept.
 */
public final class CheckBoxBinding  {
  // views
  @NonNull
  public final AppCompatCheckBox checkBox;
  public CheckBoxBinding(@NonNull RelativeLayout root, @NonNull AppCompatButton btnFailOnboarding, @NonNull AppCompatButton btnTest, @NonNull AppCompatCheckBox checkBox, @NonNull ConstraintLayout container) {
    this.checkBox = checkBox;

  }

}
