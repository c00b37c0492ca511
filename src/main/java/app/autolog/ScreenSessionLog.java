/*
 * Action log for one screen session. It writes the session id, start and end times and the extra
 * data into the log content. It is also a CoroutineScope, and its context is built lazily through
 * UnitSupplier the first time it is asked for.
 */
package app.autolog;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import json.JsonObject;
import kotlin.LazyKt;

public final class ScreenSessionLog extends BaseActionLog implements CoroutineScope {
    /**
     * Both times stay 0 until a caller sets them, and toLogContent writes whatever they hold.
     */
    public long endTime;
    public final Lazy contextLazy;
    public long startTime;
    public final String sessionId;

    @Override
    public final void toLogContent(JsonObject content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        content.put(this.sessionId, "id");
        content.put(this.startTime, "startTime");
        content.put(this.endTime, "endTime");
        content.put(this.contentBuilder, "extraData");
    }

    /**
     * Only actionLogV2 is null-checked; sessionId is stored as given.
     */
    public ScreenSessionLog(String sessionId, ActionLogV2 actionLogV2) {
        super(actionLogV2);
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
        this.sessionId = sessionId;
        this.contextLazy = LazyKt.lazy(UnitSupplier.DEFAULT);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return (CoroutineContext) this.contextLazy.getValue();
    }
}
