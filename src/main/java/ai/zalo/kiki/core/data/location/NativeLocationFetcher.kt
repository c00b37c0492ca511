/*
 * Location backend built on the platform LocationManager. On start it re-registers itself for
 * updates from the best enabled provider, then immediately pushes the cached last known fix if it
 * is valid. Updates are delivered on the main looper and forwarded as NATIVE through
 * notifyNewLocation.
 */
package ai.zalo.kiki.core.data.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

open class NativeLocationFetcher(context: Context) : LocationService(context), LocationListener {
    private var alreadyAttachListener = false
    var locationManager: LocationManager? = null

    /**
     * Prefers GPS, then network; if neither is enabled it falls back to the passive provider,
     * which only receives fixes that other requesters trigger.
     */
    open fun getLocationProvider(locationManager: LocationManager): String {
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        for (type in providers) {
            if (locationManager.isProviderEnabled(type)) return type
        }
        return LocationManager.PASSIVE_PROVIDER
    }

    override fun onLocationChanged(location: Location) {
        notifyNewLocation(location, LocationType.NATIVE)
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
        if (LocationManager.GPS_PROVIDER == provider) {
            // Re-registering when GPS turns on moves updates from the network or passive provider
            // to GPS.
            startGetLocationInternal()
        }
    }

    override fun onProviderDisabled(provider: String) {
    }

    @SuppressLint("MissingPermission")
    override fun startGetLocationInternal(): Boolean {
        if (isLocationGranted) {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Removing first keeps this listener from being registered twice when start runs
            // again.
            locationManager.removeUpdates(this)
            alreadyAttachListener = false
            val locationProvider = getLocationProvider(locationManager)
            // Updates are requested again, since any earlier listener was removed above.
            if (!alreadyAttachListener) {
                alreadyAttachListener = true
                // Asks for updates no more often than every 1000 ms and only after at least 10 m
                // of movement.
                locationManager.requestLocationUpdates(
                    locationProvider,
                    LOCATION_UPDATE_INTERVAL,
                    LOCATION_UPDATE_DISTANCE,
                    this,
                    Looper.getMainLooper()
                )
            }
            val lastKnownLocation = locationManager.getLastKnownLocation(locationProvider)
            if (isValidLocation(lastKnownLocation)) {
                notifyNewLocation(lastKnownLocation!!, LocationType.NATIVE)
            }
            // Saved so stopGetLocation can remove the updates later.
            this.locationManager = locationManager
            return true
        }
        return false
    }

    @SuppressLint("MissingPermission")
    override fun stopGetLocation() {
        super.stopGetLocation()
        alreadyAttachListener = false
        locationManager?.removeUpdates(this)
    }

    companion object {
        private const val LOCATION_UPDATE_INTERVAL = 1000L
        private const val LOCATION_UPDATE_DISTANCE = 10.0f
    }

}
