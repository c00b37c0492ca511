/*
 * Acts as the body of a firebaseLog call. It writes the captured device type and three values read
 * through AnalyticsLogger.getSystemProperty into the receiver bundle.
 */
package ai.zalo.kiki.auto.utils;

import android.os.BaseBundle;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Firebase log action: attach device info (device type, system version, platform, model) to a bundle.
 */
public final class DeviceInfoLogger extends Lambda implements Function2 {

    public final String deviceType;

    public DeviceInfoLogger(String deviceType) {
        super(2);
        this.deviceType = deviceType;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        BaseBundle receiver = (Bundle) o1;
        Bundle it = (Bundle) o2;
        // Only the receiver bundle is written. The second bundle is checked for null and otherwise
        // ignored.
        Intrinsics.checkNotNullParameter(receiver, "$this$firebaseLog");
        Intrinsics.checkNotNullParameter(it, "it");
        receiver.putString("device_type", this.deviceType);
        AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
        // Each value is fetched by passing the AnalyticsLogger singleton and a property key. What
        // is stored for an unset property depends on that method.
        receiver.putString("system_version", AnalyticsLogger.getSystemProperty(logger, "ro.tw.version"));
        receiver.putString("platform_name", AnalyticsLogger.getSystemProperty(logger, "ro.nwd.platform.name"));
        receiver.putString("product_model", AnalyticsLogger.getSystemProperty(logger, "ro.product.model"));
        return Unit.INSTANCE;
    }
}
