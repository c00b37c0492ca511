/*
 * Keeps two views of a dialog, its content FrameLayout and its buttons container, taken from a
 * constructor that also receives the dialog's other parts.
 */
package app.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class DialogPartsHolder {

    public final FrameLayout contentView;

    public final LinearLayoutCompat buttonsContainer;

    public DialogPartsHolder(FrameLayout content, Button negativeBtn, Button positiveBtn, LinearLayoutCompat container, TextView msg, SchedulerConfigProvider who, TextView title) {
        this.contentView = content;
        this.buttonsContainer = container;
    }

}
