/*
 * Base for action logs that gather extra fields in one JSON object. It passes the action log to
 * the superclass together with fixed arguments.
 */
package app.autolog;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;

import kotlin.jvm.internal.Intrinsics;

import json.JsonObject;

public abstract class BaseActionLog extends ActionLogV2Loggable {

    /**
     * This object is public and mutable, so callers can add fields to it at any time; its current
     * state goes under "extraData" each time content is built.
     */
    public final JsonObject contentBuilder = new JsonObject();

    public BaseActionLog(ActionLogV2 actionLogV2) {
        super(actionLogV2, 27, "array");
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
    }

    @Override
    public void toLogContent(JsonObject content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        // Subclasses that override this must write contentBuilder under "extraData" themselves, as
        // ScreenSessionLog does.
        content.put(contentBuilder, "extraData");
    }
}
