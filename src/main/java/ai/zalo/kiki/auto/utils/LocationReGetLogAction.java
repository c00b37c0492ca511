package ai.zalo.kiki.auto.utils;

import android.os.Bundle;

public final class LocationReGetLogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final boolean canReGetLocation;

    public LocationReGetLogAction(boolean z) {
        super(2);
        this.canReGetLocation = z;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "it");
        // Only the receiver bundle is written; the second argument is checked for null but left
        // unused.
        firebaseLog.putBoolean("can_re_get_location_p", this.canReGetLocation);
        return kotlin.Unit.INSTANCE;
    }
}
