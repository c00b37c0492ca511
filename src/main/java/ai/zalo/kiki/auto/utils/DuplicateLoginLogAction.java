/*
 * Adds the given action info under "duplicate_login_dialog_action_info" to an analytics bundle. An
 * instance is passed as the action to AnalyticsLogger.logEventWithAction, which fills and sends
 * one fresh bundle.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final
class DuplicateLoginLogAction extends Lambda implements Function2 {
    public final String actionInfo;

    public DuplicateLoginLogAction(String actionInfo) {
        super(2);
        this.actionInfo = actionInfo;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putString("duplicate_login_dialog_action_info", actionInfo);
        return Unit.INSTANCE;
    }
}
