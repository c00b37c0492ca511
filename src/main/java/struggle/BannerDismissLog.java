/*
 * Records a banner dismissal as an action log entry. It writes the show and dismiss timestamps,
 * the dialog's id and the dismiss action into the log's JSON content.
 */
package struggle;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;
import ai.zalo.kiki.core.app.post_request.model.StruggleDialog;

import json.JsonObject;
import kotlin.jvm.internal.Intrinsics;

public final class BannerDismissLog extends ActionLogV2Loggable {
    public final String dismissAction;
    public final long dismissTimestamp;
    public final StruggleDialog dialog;
    public final long showTimestamp;

    public BannerDismissLog(ActionLogV2 actionLogV2, long showTimestamp, long dismissTimestamp, StruggleDialog struggleDialog, String dismissAction) {
        // The values 21 and "array" go unchanged to the base loggable.
        super(actionLogV2, 21, "array");
        this.showTimestamp = showTimestamp;
        this.dismissTimestamp = dismissTimestamp;
        this.dialog = struggleDialog;
        this.dismissAction = dismissAction;
    }

    @Override
    public final void toLogContent(JsonObject json) {
        // The JSON target must be non-null, or this check throws.
        Intrinsics.checkNotNullParameter(json, "<this>");
        // put takes the value first and the key second.
        json.put(this.showTimestamp, "showTimestamp");
        json.put(this.dismissTimestamp, "dismissTimestamp");
        json.put(this.dialog.getId(), "dialogID");
        String dismissReason = this.dismissAction;
        // A null dismiss action is logged as negative.
        json.put(dismissReason != null ? dismissReason : "negative", "dismissAction");
    }
}
