package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final
class DuplicateLoginLogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final String actionInfo;

    public DuplicateLoginLogAction(String str) {
        super(2);
        this.actionInfo = str;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "it");
        // actionInfo is stored as given under this key, with no empty check.
        firebaseLog.putString("duplicate_login_dialog_action_info", actionInfo);
        return kotlin.Unit.INSTANCE;
    }
}
