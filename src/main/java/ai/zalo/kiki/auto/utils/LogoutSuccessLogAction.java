package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class LogoutSuccessLogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Always true; no constructor takes a value, so this action can only log a successful logout.
     */
    public final boolean logoutSuccess = true;

    public LogoutSuccessLogAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putBoolean("logout_success", logoutSuccess);
        return kotlin.Unit.INSTANCE;
    }
}
