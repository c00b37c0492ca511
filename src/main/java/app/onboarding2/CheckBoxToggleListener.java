/*
 * Toggles the wrapped CheckBox whenever a view this listener is attached to is clicked, so another
 * view can flip the box just as tapping the box itself would.
 */
package app.onboarding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final CheckBox checkBox;

    public CheckBoxToggleListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CompoundButton button = this.checkBox;
        // Reads the current state each time, so every click inverts it: checked becomes unchecked
        // and the reverse.
        button.setChecked(!button.isChecked());
    }
}
