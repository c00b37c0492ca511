/*
 * Fills an analytics Bundle. Invoked with the bundle as receiver, it writes the success flag given
 * at construction under the key yto_client_wv_success_p; the second bundle argument is only
 * null-checked.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class WebViewSuccessAction extends Lambda implements Function2 {
    public final boolean success;

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putBoolean("yto_client_wv_success_p", this.success);
        return Unit.INSTANCE;
    }

    public WebViewSuccessAction(boolean success) {
        super(2);
        this.success = success;
    }
}
