package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class ActivateKeyLogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final String activateKey;

    public ActivateKeyLogAction(String str) {
        super(2);
        this.activateKey = str;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putString("activate_key", this.activateKey);
        return kotlin.Unit.INSTANCE;
    }
}
