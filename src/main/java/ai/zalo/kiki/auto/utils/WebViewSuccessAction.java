package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class WebViewSuccessAction extends bk.o_2 implements ak.p_2 {
    public final boolean success;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Bundle $this$firebaseLog = (Bundle) obj;
        Bundle it = (Bundle) obj2;
        bk.m_2.f($this$firebaseLog, "$this$firebaseLog");
        bk.m_2.f(it, "it");
        // Only the first bundle gets the flag. The second is checked but never written.
        $this$firebaseLog.putBoolean("yto_client_wv_success_p", this.success);
        return nj.o_2.a;
    }

    public WebViewSuccessAction(boolean success) {
        super(2);
        this.success = success;
    }
}
