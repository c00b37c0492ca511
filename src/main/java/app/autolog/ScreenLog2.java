package app.autolog;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;

import kotlin.jvm.internal.Intrinsics;

import nj.l_2;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import vn.c_2;

public final class ScreenLog2 extends BaseActionLog implements CoroutineScope {
    public long endTime;
    public final l_2 contextLazy;
    public long startTime;
    public final String sessionId;

    @Override
    public final void toLogContent(c_2 content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        // Replaces the base output entirely, so extraData has to be written here as well as the id
        // and times.
        content.x(this.sessionId, "id");
        content.x(this.startTime, "startTime");
        content.x(this.endTime, "endTime");
        content.x(this.contentBuilder, "extraData");
    }

    public ScreenLog2(String sessionId, ActionLogV2 actionLogV2) {
        super(actionLogV2);
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
        this.sessionId = sessionId;
        // Computed on the first getCoroutineContext call, then reused for this instance.
        this.contextLazy = d5.c_2.l(UnitSupplier.DEFAULT);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return (CoroutineContext) this.contextLazy.getValue();
    }
}
