/*
 * Holds the fused location client, the request settings, and the callback that turns location
 * updates into speed readings for its listeners. The constructor only prepares these objects;
 * starting and stopping updates is left to the code that uses them.
 */
package ai.zalo.kiki.auto.utils;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

public final class LocationTracker {
    /**
     * Static, so it is shared by all trackers. A value of -1.0 means no speed has been received
     * yet; LocationCallbackImpl overwrites it with a value in km/h.
     */
    public static double lastSpeed = -1.0d;
    public final ArrayList<Function1<Double, Unit>> listeners;
    public final WeakReference<FusedLocationProviderClient> serviceRef;
    public final LocationRequest locationRequest;
    public final LocationCallbackWrapper locationClient;
    private final LocationCallbackImpl locationCallback;

    public LocationTracker(Context context) {
        // Held weakly, so the client can be collected when nothing else references it, and callers
        // must check for null.
        this.serviceRef = new WeakReference<>(LocationServices.getFusedLocationProviderClient(context));
        LocationRequest create = LocationRequest.create();
        // Delivery may wait for a high-accuracy fix instead of sending the first coarse one.
        create.setWaitForAccurateLocation(true);
        this.locationRequest = create;
        this.listeners = new ArrayList<>();
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        this.locationRequest.setInterval(2000L);
        // setInterval alone would set the fastest interval to 2000/6.0 (333 ms); it ends as 1000 ms.
        this.locationRequest.setFastestInterval(1000L);
        this.locationCallback = new LocationCallbackImpl(this);
        this.locationClient = new LocationCallbackWrapper(this.locationCallback);
    }
}
