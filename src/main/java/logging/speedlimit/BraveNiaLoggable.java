/*
 * Wraps a RouteActionLog as its own ActionLogV2Loggable, registered with 30 where RouteActionLog
 * uses 12. It reuses the wrapped log's ActionLogV2 and writes exactly the wrapped log's content.
 */
package logging.speedlimit;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;

import kotlin.jvm.internal.Intrinsics;
import json.JsonObject;

public final class BraveNiaLoggable extends ActionLogV2Loggable {
    public final RouteActionLog routeLog;

    public BraveNiaLoggable(RouteActionLog routeLog) {
        super(routeLog.getActionLogV2(), 30, "array");
        this.routeLog = routeLog;
    }

    @Override // ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
    public final void toLogContent(JsonObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "<this>");

        // Delegates everything, including the Timber debug output the wrapped log emits.
        this.routeLog.toLogContent(jsonObject);
    }
}
