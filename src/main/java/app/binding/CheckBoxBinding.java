/*
 * Holds the views of the check_box layout as final fields; inflate builds the layout without a
 * parent and finds each child by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import ai.zalo.kiki.car.R;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CheckBoxBinding  {
  // views
  @NonNull
  public final AppCompatCheckBox checkBox;
  @NonNull
  public final RelativeLayout root;
  @NonNull
  public final AppCompatButton btnCancel;
  @NonNull
  public final AppCompatButton btnNext;
  @NonNull
  public final ConstraintLayout notAskAgainContainer;
  /**
   * The second and third arguments become btnCancel and btnNext, matching inflate, which passes
   * R.id.btn_cancel and then R.id.btn_next in that order.
   */
  public CheckBoxBinding(@NonNull RelativeLayout root, @NonNull AppCompatButton btnFailOnboarding, @NonNull AppCompatButton btnTest, @NonNull AppCompatCheckBox checkBox, @NonNull ConstraintLayout container) {
    this.checkBox = checkBox;
    this.root = root;
    this.btnCancel = btnFailOnboarding;
    this.btnNext = btnTest;
    this.notAskAgainContainer = container;

  }

  /** The video warning dialog's view (layout check_box): message, "don't ask again" box, cancel and continue. */
  @NonNull
  public static CheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the layout's own root is returned; it must be a
    // RelativeLayout or the cast throws.
    View view = inflater.inflate(R.layout.check_box, null, false);
    return new CheckBoxBinding((RelativeLayout) view, view.findViewById(R.id.btn_cancel), view.findViewById(R.id.btn_next),
        view.findViewById(R.id.check_box), view.findViewById(R.id.not_ask_again_container));
  }

}
