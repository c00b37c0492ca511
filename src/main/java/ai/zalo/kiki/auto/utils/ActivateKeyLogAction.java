/*
 * Adds the given activate key under "activate_key" to an analytics event bundle. An instance is
 * passed as the action to AnalyticsLogger.logEventWithAction, which calls invoke with the same
 * fresh bundle as both arguments and then sends the event.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ActivateKeyLogAction extends Lambda implements Function2 {

    public final String activateKey;

    public ActivateKeyLogAction(String activateKey) {
        super(2);
        this.activateKey = activateKey;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putString("activate_key", this.activateKey);
        return Unit.INSTANCE;
    }
}
