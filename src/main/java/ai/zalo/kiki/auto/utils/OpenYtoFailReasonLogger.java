/*
 * When run as a two-bundle log function, writes the captured failure reason under
 * open_yto_fail_reason in the receiver bundle only.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach the open_yto failure reason to a bundle.
 */
public final class OpenYtoFailReasonLogger extends Lambda implements Function2 {

    public final String failReason;

    public OpenYtoFailReasonLogger(String failReason) {
        super(2);
        this.failReason = failReason;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // The second bundle is only null-checked, and a null reason is stored as null.
        receiver.putString("open_yto_fail_reason", this.failReason);
        return Unit.INSTANCE;
    }
}
