package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class WebViewSuccessAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final boolean success;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Bundle $this$firebaseLog = (Bundle) obj;
        Bundle it = (Bundle) obj2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$firebaseLog, "$this$firebaseLog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // Only the first bundle gets the flag. The second is checked but never written.
        $this$firebaseLog.putBoolean("yto_client_wv_success_p", this.success);
        return kotlin.Unit.INSTANCE;
    }

    public WebViewSuccessAction(boolean success) {
        super(2);
        this.success = success;
    }
}
