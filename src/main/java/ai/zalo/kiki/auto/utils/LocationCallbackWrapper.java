package ai.zalo.kiki.auto.utils;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.SoftReference;
import com.google.android.gms.location.LocationCallback;

/**
 * Forwards location availability and result callbacks to a LocationCallbackImpl held through a
 * SoftReference. The wrapper therefore does not keep that callback from being collected, and once
 * it is collected, updates are silently dropped.
 */
public final
class LocationCallbackWrapper extends LocationCallback {
    public final SoftReference<LocationCallback> callbackRef;

    public LocationCallbackWrapper(LocationCallbackImpl locationCallback) {
        this.callbackRef = new SoftReference<>(locationCallback);
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        // A cleared reference means the wrapped callback is gone, so the update is ignored.
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onLocationAvailability(locationAvailability);
        }

    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        if (callbackRef != null && callbackRef.get() != null) {
            callbackRef.get().onLocationResult(locationResult);
        }

    }
}
