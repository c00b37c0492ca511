/*
 * Builds one action log entry from a session id, optional route data, optional BraveNiaData
 * fields, a UI state string and optional feedback. toLogContent writes these into a JsonObject
 * supplied by the caller. toString runs toLogContent on a fresh object to produce indented JSON.
 */
package logging.speedlimit;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;
import ai.zalo.kiki.core.app.logging.actionlogv2.actions.RouteData;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import json.JsonObject;

public final class RouteActionLog extends ActionLogV2Loggable {
    public final RouteData routeData;
    public final BraveNiaData speedLimitData;
    public final String sessionId;
    public final String uiState;
    /**
     * Optional. When it is null, the feedback key receives null.
     */
    public final app.mapcache.SLFeedbackData feedback;

    /**
     * Shorter form that passes null feedback.
     */
    public RouteActionLog(RouteData routeData, BraveNiaData speedLimitData, String sessionId, ActionLogV2 actionLogV2, String uiState) {
        this(routeData, speedLimitData, sessionId, actionLogV2, uiState, null);
    }

    @Override // ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
    public final void toLogContent(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");

        // Every put in this method takes the value first and the key second.
        jsonObject.put(this.sessionId, "session_id");
        RouteData routeData = this.routeData;
        // Route data is written only when present, and it adds its own keys.
        if (routeData != null) {
            routeData.putData(jsonObject);
        }

        BraveNiaData data = this.speedLimitData;
        // Without BraveNiaData none of these seven keys is written, whereas ui_state and feedback
        // are put even when null.
        if (data != null) {
            jsonObject.put(data.maxSpeed, "max_speed");
            jsonObject.put(data.wayId, "way_id");
            jsonObject.put(data.md5, "md5");
            jsonObject.put(data.errorMessage, "error_message");
            jsonObject.put(data.version, "version");
            jsonObject.put(data.errorCode, "error_code");
            jsonObject.put(data.features, "features");
        }

        jsonObject.put(this.uiState, "ui_state");

        app.mapcache.SLFeedbackData feedback = this.feedback;
        JsonObject jsonObject2 = null;
        // Feedback goes in as a nested object with four keys, or as null when absent.
        if (feedback != null) {
            jsonObject2 = new JsonObject();
            jsonObject2.put(feedback.action, "action");
            jsonObject2.put(feedback.reportedSpeed, "reported_speed");
            jsonObject2.put(feedback.requestId, "request_id");
            jsonObject2.put(feedback.timestamp, "timestamp");
        }
        jsonObject.put(jsonObject2, "feedback");
        // Every call also passes the serialized object to Timber, so calling toString triggers
        // this too.
        Timber.d(jsonObject.toString(2), new Object[0]);
    }

    @Override
    public final String toString() {
        JsonObject jsonObject = new JsonObject();
        toLogContent(jsonObject);
        // Indents with two spaces.
        String jsonObject2 = jsonObject.toString(2);
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "JSONObject().run {\n     \u2026    toString(2)\n        }");
        return jsonObject2;
    }

    public RouteActionLog(RouteData routeData, BraveNiaData speedLimitData, String sessionId, ActionLogV2 actionLogV2, String uiState, app.mapcache.SLFeedbackData feedback) {
        // sessionId and actionLogV2 are checked and throw here if null. The other arguments may be
        // null.
        super(actionLogV2, 12, "array");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
        this.routeData = routeData;
        this.speedLimitData = speedLimitData;
        this.sessionId = sessionId;
        this.uiState = uiState;
        this.feedback = feedback;
    }
}
