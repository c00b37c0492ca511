/*
 * A singleton provider whose a() returns the value read through the chain on da_2.v; the version
 * and cachedValue fields are not read in this method.
 */
package app.auto.lifecycle;

import com.google.android.gms.internal.measurement.da_2;

import java.util.List;

public final class MeasurementConfigProvider implements te.y0_2 {
    public static final MeasurementConfigProvider INSTANCE = new MeasurementConfigProvider();
    public static int    version       = 2;
    public static Long   cachedValue   = null;

    @Override
    public Object a() {
        List list = te.b1_2.a_6;
        return da_2.v.e.a().a();
    }
}
