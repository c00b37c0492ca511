/*
 * Marks an analytics bundle with "logout_success" set to true. The field is fixed at true, so
 * every event built with this action reports a successful logout.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LogoutSuccessLogAction extends Lambda implements Function2 {
    public final boolean logoutSuccess = true;

    public LogoutSuccessLogAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putBoolean("logout_success", logoutSuccess);
        return Unit.INSTANCE;
    }
}
