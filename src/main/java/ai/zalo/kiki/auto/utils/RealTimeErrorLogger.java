/*
 * Writes an error code and its message into the receiver bundle of a two-bundle log function. It
 * uses the same code key as RealTimeErrorCodeLogger and adds a message key.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach a realtime error code + message to a bundle.
 */
public final class RealTimeErrorLogger extends Lambda implements Function2 {

    public final int errorCode;
    public final String errorMessage;

    public RealTimeErrorLogger(int errorCode, String errorMessage) {
        super(2);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        // The code goes in as text, for example 408 becomes "408", matching the format of the
        // code-only logger.
        receiver.putString("real_time_error_code", String.valueOf(this.errorCode));
        // A null message is stored as null, not skipped.
        receiver.putString("real_time_error_message", this.errorMessage);
        return Unit.INSTANCE;
    }
}
