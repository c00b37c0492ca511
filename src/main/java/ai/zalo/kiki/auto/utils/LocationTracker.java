package ai.zalo.kiki.auto.utils;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class LocationTracker {
    /**
     * Stays -1 until the first location arrives. After that it holds km/h.
     */
    public static double lastSpeed = -1.0d;
    public final ArrayList<kotlin.jvm.functions.Function1<Double, kotlin.Unit>> listeners;
    public final WeakReference<com.google.android.gms.location.FusedLocationProviderClient> serviceRef;
    public final LocationRequest locationRequest;
    public final LocationCallbackWrapper locationClient;

    public LocationTracker(Context context) {
        // Only a weak reference is kept, so this client can be collected. Callers must handle
        // get() returning null.
        this.serviceRef = new WeakReference<>(new com.google.android.gms.location.FusedLocationProviderClient(context));
        LocationRequest create = new LocationRequest();
        create.C = true;
        this.locationRequest = create;
        this.listeners = new ArrayList<>();
        this.locationRequest.e = 100;
        LocationRequest.d(2000L);
        this.locationRequest.v = 2000L;
        if (!this.locationRequest.x) {
            LocationRequest locationRequest = this.locationRequest;
            locationRequest.w = (long) (2000L / 6.0d);
        }
        // Whatever the branch above did, w ends as 1000 ms and x as true. That branch would only
        // have set 2000/6.0, which is 333.
        LocationRequest.d(1000L);
        LocationRequest locationRequest2 = this.locationRequest;
        locationRequest2.x = true;
        locationRequest2.w = 1000L;
        this.locationClient = new LocationCallbackWrapper(new LocationCallbackImpl(this));
    }
}
