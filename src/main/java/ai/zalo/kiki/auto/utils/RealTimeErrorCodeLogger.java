/*
 * When run as a two-bundle log function, writes the captured integer error code into the receiver
 * bundle under real_time_error_code.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach a realtime error code to a bundle.
 */
public final class RealTimeErrorCodeLogger extends Lambda implements Function2 {

    public final int errorCode;

    public RealTimeErrorCodeLogger(int errorCode) {
        super(2);
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // The int is stored as a string, for example -3 becomes "-3", so readers must fetch it
        // with getString, not getInt.
        receiver.putString("real_time_error_code", String.valueOf(this.errorCode));
        return Unit.INSTANCE;
    }
}
