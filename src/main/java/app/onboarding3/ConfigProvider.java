/*
 * Exposes two stateless DataProvider instances; on each call, provide() returns whatever the
 * static call chain ta_2.v.a().e() yields.
 */
package app.onboarding3;

import com.google.android.gms.internal.measurement.ta_2;

import provider.DataProvider;

public final class ConfigProvider implements DataProvider {

    public static final ConfigProvider INSTANCE = new ConfigProvider();

    public static final ConfigProvider ALT_INSTANCE = new ConfigProvider();

    @Override
    public Object provide() {
        return ta_2.v.a().e();
    }
}
