package app.autolog;

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2;
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable;

import kotlin.jvm.internal.Intrinsics;

import vn.c_2;

public abstract class BaseActionLog extends ActionLogV2Loggable {

    public final c_2 contentBuilder = new c_2();

    public BaseActionLog(ActionLogV2 actionLogV2) {
        super(actionLogV2, 27, null, 4, null);
        Intrinsics.checkNotNullParameter(actionLogV2, "actionLogV2");
    }

    @Override
    public void toLogContent(c_2 content) {
        Intrinsics.checkNotNullParameter(content, "<this>");
        // Subclasses that override this must write contentBuilder under "extraData" themselves, as
        // ScreenLog2 does.
        content.x(contentBuilder, "extraData");
    }
}
