package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class ActivateKeyLogAction extends bk.o_2 implements ak.p_2 {

    public final String activateKey;

    public ActivateKeyLogAction(String str) {
        super(2);
        this.activateKey = str;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        bk.m_2.f(firebaseLog, "$this$firebaseLog");
        bk.m_2.f(bundle, "it");
        firebaseLog.putString("activate_key", this.activateKey);
        return nj.o_2.a;
    }
}
