/*
 * When run as a two-bundle log function, writes the captured reason under need_login_reason in the
 * receiver bundle and adds nothing else.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach the need-login reason to a bundle.
 */
public final class NeedLoginLogAction extends Lambda implements Function2 {

    public final String reason;

    public NeedLoginLogAction(String reason) {
        super(2);
        this.reason = reason;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        // The second bundle is only null-checked, as in the other bundle writers in this package.
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // A null reason is stored as null, since putString accepts it.
        receiver.putString("need_login_reason", this.reason);
        return Unit.INSTANCE;
    }
}
