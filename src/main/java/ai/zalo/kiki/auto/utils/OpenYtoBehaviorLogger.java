/*
 * When run as a two-bundle log function, writes the captured behavior string under
 * open_yto_behavior in the receiver bundle only.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach the open_yto behavior to a bundle.
 */
public final class OpenYtoBehaviorLogger extends Lambda implements Function2 {

    public final String behavior;

    public OpenYtoBehaviorLogger(String behavior) {
        super(2);
        this.behavior = behavior;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // The second bundle is left untouched, and a null behavior is stored as null.
        receiver.putString("open_yto_behavior", this.behavior);
        return Unit.INSTANCE;
    }
}
