/*
 * Logs the activation key input when the key field's editor action is Done, and never consumes the
 * action.
 */
package app.auto.lifecycle;

import ai.zalo.kiki.auto.specific.lifecycle_aware.KeyActivateController;
import ai.zalo.kiki.auto.ui.CarMainActivity;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class KeyActivateEditorListener implements TextView.OnEditorActionListener {

    public final KeyActivateController controller;

    public KeyActivateEditorListener(KeyActivateController keyActivateController) {
        this.controller = keyActivateController;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        KeyActivateController keyActivateController = this.controller;
        Intrinsics.checkNotNullParameter(keyActivateController, "this$0");
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId == 6) {
            // ActivateInputLogAction reads the controller's inputKey when safeLog runs it, under
            // code 1004.
            CarMainActivity.safeLog(1004, new ActivateInputLogAction(keyActivateController.activity, keyActivateController));
        }
        // Returning false leaves the action unconsumed, so the platform's default handling for the
        // action still runs.
        return false;
    }
}
