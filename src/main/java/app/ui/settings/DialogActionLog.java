/*
 * Turns a LoggedDialog into an action-log entry with its id, the times it was shown and dismissed,
 * and how it was dismissed.
 */
package app.ui.settings;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;
import kotlin.jvm.internal.Intrinsics;
import json.JsonObject;

public final class DialogActionLog extends ActionLogV2Loggable {

    public final LoggedDialog dialog;

    /*
     * creation
     */

    public DialogActionLog(final ActionLogV2 actionLogV2, final LoggedDialog dialog) {

        super(actionLogV2, 21, "array");
        this.dialog = dialog;
    }

    /*
     * public API
     */

    @Override
    public void toLogContent(final JsonObject jsonObject) {

        Intrinsics.checkNotNullParameter(jsonObject, "<this>");

        // The dialog's values are read when the entry is written, not when this object was
        // created.
        jsonObject.put(this.dialog.getSource(), "dialogID");
        jsonObject.put(this.dialog.getShownAt(), "showTimestamp");
        jsonObject.put(this.dialog.getDismissedAt(), "dismissTimestamp");
        jsonObject.put(this.dialog.getResult(), "dismissAction");
    }
}
