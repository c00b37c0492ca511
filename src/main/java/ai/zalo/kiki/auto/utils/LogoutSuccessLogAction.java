package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class LogoutSuccessLogAction extends bk.o_2 implements ak.p_2 {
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
        bk.m_2.f(firebaseLog, "$this$firebaseLog");
        bk.m_2.f(bundle, "it");
        firebaseLog.putBoolean("logout_success", logoutSuccess);
        return nj.o_2.a;
    }
}
