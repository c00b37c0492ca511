package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final
class DuplicateLoginLogAction extends bk.o_2 implements ak.p_2 {
    public final String actionInfo;

    public DuplicateLoginLogAction(String str) {
        super(2);
        this.actionInfo = str;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        bk.m_2.f(firebaseLog, "$this$firebaseLog");
        bk.m_2.f(bundle, "it");
        // actionInfo is stored as given under this key, with no empty check.
        firebaseLog.putString("duplicate_login_dialog_action_info", actionInfo);
        return nj.o_2.a;
    }
}
