/*
 * Checks the text entered in a TextInputDialog against a code built from the current date and
 * time. A match opens the debug action-log screen; anything else shows an error toast and closes
 * the dialog.
 */
package app.settings2;

import ai.zalo.kiki.auto.ui.custom.logv2.DebugActionLogV2UIActivity;
import app.dialog.TextInputDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Intent;
import android.widget.Toast;

import java.util.Calendar;

public final class PasswordCheckAction extends Lambda implements Function0 {
    public final TextInputDialog dialog;

    public PasswordCheckAction(TextInputDialog textInputDialog) {
        super(0);
        this.dialog = textInputDialog;
    }

    @Override
    public final Object invoke() {
        // Fields 5 and 11 are DAY_OF_MONTH and HOUR_OF_DAY. On the 7th at 09:00 the code is "79";
        // on the 17th at 21:00 it is "1721".
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(5);
        int hour = calendar.get(11);
        TextInputDialog textInputDialog = this.dialog;
        // The expected input is the day of month followed by the hour of day.
        if (Intrinsics.areEqual(String.valueOf(textInputDialog.getBinding().inputField.getText()), "" + day + hour)) {
            // On a match the dialog stays open and the debug activity starts on top of it.
            textInputDialog.startActivity(new Intent(textInputDialog.getContext(), DebugActionLogV2UIActivity.class));
        } else {
            // The wrong-code path is the only one that dismisses the dialog.
            Toast.makeText(textInputDialog.getContext(), "Mật khẩu không đúng", 0).show();
            textInputDialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
