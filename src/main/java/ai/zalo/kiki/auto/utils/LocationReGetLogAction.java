/*
 * Records whether the location can be fetched again, as the boolean "can_re_get_location_p" in an
 * analytics bundle. An instance is passed as the action to AnalyticsLogger.logEventWithAction,
 * which adds the user id and sends the event.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LocationReGetLogAction extends Lambda implements Function2 {

    public final boolean canReGetLocation;

    public LocationReGetLogAction(boolean canReGetLocation) {
        super(2);
        this.canReGetLocation = canReGetLocation;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putBoolean("can_re_get_location_p", this.canReGetLocation);
        return Unit.INSTANCE;
    }
}
