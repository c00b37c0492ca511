/*
 * A shared, stateless log function that checks both bundles for null and adds nothing. It serves
 * log events that need no extra fields.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action doing nothing.
 */
public final class NoOpFirebaseLogger extends Lambda implements Function2 {

    /**
     * One instance serves every caller because the object holds no state.
     */
    public static final NoOpFirebaseLogger INSTANCE = new NoOpFirebaseLogger();

    public NoOpFirebaseLogger() {
        super(2);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Bundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
