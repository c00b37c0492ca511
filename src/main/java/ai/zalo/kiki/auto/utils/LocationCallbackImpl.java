/*
 * Receives fused location updates for a LocationTracker. The first location in each batch gives a
 * speed, which is converted to km/h, stored in LocationTracker's static lastSpeed, and then passed
 * to every registered listener in registration order. Availability changes are only null-checked
 * and otherwise ignored.
 */
package ai.zalo.kiki.auto.utils;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.List;
import com.google.android.gms.location.LocationCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class LocationCallbackImpl extends LocationCallback {
    public final LocationTracker tracker;

    public LocationCallbackImpl(LocationTracker locationTracker) {
        this.tracker = locationTracker;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult locationResult) {
        Intrinsics.checkNotNullParameter(locationResult, "locationResult");
        List<Location> list = locationResult.getLocations();
        // An empty batch changes nothing, so lastSpeed keeps its previous value, or -1.0 before
        // any fix.
        if (list.size() > 0) {
            LocationTracker locationTracker = this.tracker;
            double speed = list.get(0).getSpeed();
            locationTracker.getClass();
            // Converts m/s to km/h, rounded to three decimals.
            BigDecimal bd = new BigDecimal(speed);
            RoundingMode roundingMode = RoundingMode.HALF_UP;
            // The value is rounded both before and after scaling. Example: 2.5 m/s becomes 2.500,
            // and then 9.000 km/h.
            BigDecimal decimal = bd.setScale(3, roundingMode);
            double speed2 = decimal.doubleValue();
            BigDecimal bd2 = new BigDecimal(speed2 * 3.6d);
            BigDecimal decimal2 = bd2.setScale(3, roundingMode);
            LocationTracker.lastSpeed = decimal2.doubleValue();
            // Listeners are called synchronously, so adding or removing a listener from inside one
            // makes the ArrayList iterator throw ConcurrentModificationException.
            Iterator it = locationTracker.listeners.iterator();
            while (it.hasNext()) {
                ((Function1) it.next()).invoke(Double.valueOf(LocationTracker.lastSpeed));
            }
        }
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        Intrinsics.checkNotNullParameter(locationAvailability, "locationAvailability");
    }
}
