/*
 * When run as a two-bundle log function, writes the captured input value under wh_u_in in the
 * receiver bundle only.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach the wh_u_in value to a bundle.
 */
public final class WakeUpInputLogger extends Lambda implements Function2 {

    public final String wakeUpInput;

    public WakeUpInputLogger(String wakeUpInput) {
        super(2);
        this.wakeUpInput = wakeUpInput;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // The second bundle is untouched, and a null value is stored as null.
        receiver.putString("wh_u_in", this.wakeUpInput);
        return Unit.INSTANCE;
    }
}
