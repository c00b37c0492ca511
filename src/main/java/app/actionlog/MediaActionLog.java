/*
 * Collects the fields of one media action log entry and writes them into a JSON object when
 * toLogContent runs. The three constructor values are fixed. result starts as "success" and the
 * four package and error fields start empty. Callers may reassign these before the entry is
 * written, since toLogContent reads whatever they hold at that moment.
 */
package app.actionlog;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;

import kotlin.jvm.internal.Intrinsics;

import json.JsonObject;

public final class MediaActionLog extends ActionLogV2Loggable {
    public final String requestId;
    public final String mediaType;
    public final boolean isSplitScreen;
    public String result;
    public String mapPkg;
    public String mediaPkg;
    public String errorMapDescription;
    public String errorMediaDescription;

    public MediaActionLog(ActionLogV2 actionLogV2, String requestId, String mediaType, boolean isSplitScreen) {
        super(actionLogV2, 35, "array");
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
        this.requestId = requestId;
        this.mediaType = mediaType;
        this.isSplitScreen = isSplitScreen;
        this.result = "success";
        this.mapPkg = "";
        this.mediaPkg = "";
        this.errorMapDescription = "";
        this.errorMediaDescription = "";
    }

    @Override
    public final void toLogContent(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");
        // putString takes the value first and the key second, while putBoolean below takes the key
        // first; keep that argument order when adding fields.
        jsonObject.putString(this.requestId, "request_id");
        jsonObject.putString(this.mediaType, "media_type");
        jsonObject.putBoolean("is_split_screen", this.isSplitScreen);
        jsonObject.putString(this.result, "result");
        jsonObject.putString(this.mapPkg, "map_pkg");
        jsonObject.putString(this.mediaPkg, "media_pkg");
        jsonObject.putString(this.errorMapDescription, "error_map_description");
        jsonObject.putString(this.errorMediaDescription, "error_media_description");
    }
}
