/*
 * A directive carrying the floating button service and an integer feedback type. It is built once
 * and not changed afterwards.
 */
package speedlimit2;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;

import app.tormeza.TormeZa;
import kotlin.jvm.internal.Intrinsics;

public final class SpeedLimitFeedback extends Directive {

    public SpeedLimitFeedback(TormeZa floatingButtonService, int feedbackType) {
        super("SpeedLimitFeedback");
        // A null service is rejected here, before any field is set.
        Intrinsics.checkNotNullParameter(floatingButtonService, "floatingButtonService");
        this.floatingButtonService = floatingButtonService;
        this.feedbackType = feedbackType;
    }

    public final TormeZa floatingButtonService;
    public final int feedbackType;
}
