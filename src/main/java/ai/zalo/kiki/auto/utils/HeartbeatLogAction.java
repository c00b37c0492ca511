/*
 * Fills an analytics bundle with heartbeat details: the device model from Build.MODEL, the
 * distribution and device id given to the constructor, and the device type read from the network
 * interceptor when invoked. An instance is passed as the action to
 * AnalyticsLogger.logEventWithAction.
 */
package ai.zalo.kiki.auto.utils;

import ai.zalo.kiki.core.data.network.interceptor.KikiNetworkRequestInterceptor;

import android.os.Build;
import android.os.Bundle;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class HeartbeatLogAction extends Lambda implements Function2 {

    public final String distribution;

    public final String deviceId;

    public HeartbeatLogAction(String distribution, String deviceId) {
        super(2);
        this.distribution = distribution;
        this.deviceId = deviceId;
    }

    @Override
    public final Object invoke(Object receiver, Object it) {
        Bundle firebaseLog = (Bundle) receiver;
        Bundle bundle = (Bundle) it;
        Intrinsics.checkNotNullParameter(firebaseLog, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(bundle, "it");
        firebaseLog.putString("heart_beat_model", Build.MODEL);
        firebaseLog.putString("heart_beat_distribution", this.distribution);
        // The device type is read at the moment of invoke, not captured when the action is built.
        firebaseLog.putString("heart_beat_device", KikiNetworkRequestInterceptor.Companion.getDeviceType());
        firebaseLog.putString("heart_beat_device_id", this.deviceId);
        return Unit.INSTANCE;
    }
}
