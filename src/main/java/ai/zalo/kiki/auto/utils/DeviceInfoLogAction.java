/*
 * Puts "device_info" into an analytics bundle, set to the given info joined to Build.MODEL by a
 * colon. It is used as the action for AnalyticsLogger.logEventWithAction.
 */
package ai.zalo.kiki.auto.utils;

import android.os.Build;
import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final
class DeviceInfoLogAction extends Lambda implements Function2 {

    public final String deviceInfo;

    public DeviceInfoLogAction(String deviceInfo) {
        super(2);
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        // For deviceInfo "abc" on model "X1" the value is "abc:X1"; a null deviceInfo gives
        // "null:X1".
        firebaseLog.putString("device_info", this.deviceInfo + ":" + Build.MODEL);
        return Unit.INSTANCE;
    }
}
