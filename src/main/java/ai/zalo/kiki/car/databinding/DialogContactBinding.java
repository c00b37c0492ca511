/*
 * Keeps direct references to the dialog_contact views. inflate builds the layout without a parent,
 * casts its root to FrameLayout and looks each child up once, so callers read fields instead of
 * repeating findViewById.
 */
package ai.zalo.kiki.car.databinding;

import ai.zalo.kiki.car.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The call confirm dialog's views (layout dialog_contact): greeting, cancel and call buttons. */
public final class DialogContactBinding {
    public final FrameLayout root;
    public final View mainDialog;
    public final View cancelAction;
    public final View call;
    public final TextView callGreeting;

    private DialogContactBinding(FrameLayout root) {
        this.root = root;
        // A field stays null if the layout has no view with that id.
        this.mainDialog = root.findViewById(R.id.main_dialog);
        this.cancelAction = root.findViewById(R.id.cancel_action);
        this.call = root.findViewById(R.id.call);
        this.callGreeting = root.findViewById(R.id.call_greeting);
    }

    public static DialogContactBinding inflate(LayoutInflater inflater) {
        return new DialogContactBinding((FrameLayout) inflater.inflate(R.layout.dialog_contact, null, false));
    }
}
