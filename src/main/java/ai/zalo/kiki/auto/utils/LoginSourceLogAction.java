/*
 * Adds a login action and its source to an analytics bundle. An instance is passed as the action
 * to AnalyticsLogger.logEventWithAction, which calls invoke with one fresh bundle as both
 * arguments.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LoginSourceLogAction extends Lambda implements Function2 {

    public final String action;

    public final boolean fromWelcomeMessage;

    public LoginSourceLogAction(String action, boolean fromWelcomeMessage) {
        super(2);
        this.action = action;
        this.fromWelcomeMessage = fromWelcomeMessage;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putString("action", this.action);
        // The source is "welcome_msg" when fromWelcomeMessage is true and "activate" otherwise.
        firebaseLog.putString("source", this.fromWelcomeMessage ? "welcome_msg" : "activate");
        return Unit.INSTANCE;
    }
}
