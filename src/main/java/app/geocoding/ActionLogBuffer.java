/*
 * Collects timestamped text messages in memory and, when the logging base class asks for content,
 * writes them all as one JSON array under the key logs. Messages keep insertion order, and this
 * class never removes them.
 */
package app.geocoding;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;

import java.sql.Timestamp;
import kotlin.jvm.internal.Intrinsics;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import json.JsonArray;
import json.JsonObject;

public final class ActionLogBuffer extends ActionLogV2Loggable {
    public final ArrayList logs = new ArrayList<>();
    /**
     * Uses the default locale's clock with millisecond precision. Each entry becomes that time, a
     * colon and a space, then the message.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public ActionLogBuffer(ActionLogV2 actionLogV2) {
        super(actionLogV2, 2001, "array");
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
    }

    public final void addLog(String str) {
        Intrinsics.checkNotNullParameter(str, "msg");
        ArrayList arrayList = this.logs;
        String format = this.dateFormat.format(new Timestamp(System.currentTimeMillis()));
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(Timestamp(System.currentTimeMillis()))");
        arrayList.add(format + ": " + str);
    }

    @Override
    public final void toLogContent(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        // The array is built from the list as it stands at this call, so it holds every message
        // added up to now.
        jsonObject.put(new JsonArray(this.logs), "logs");
    }
}
