/*
 * Base class for location backends: subclasses implement startGetLocationInternal and report fixes
 * through notifyNewLocation. That method caches the latest fix, wakes one pending
 * waitFetchLocation caller and fans the fix out to every registered observer. startGetLocation
 * checks fine-location permission and runs the subclass start only while started is false.
 * stopGetLocation clears that flag, so a later start runs the subclass again.
 */
package ai.zalo.kiki.core.data.location

import ai.zalo.kiki.core.data.sharedutils.safeResume
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.annotation.CallSuper
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation

abstract class LocationService(context: Context) {

    /**
     * Held weakly so the service does not keep the Context alive; once it is collected,
     * startGetLocation and isLocationGranted return false.
     */
    private val weakReferenceContext = WeakReference(context)
    val context: Context? get() = weakReferenceContext.get()

    var lastKnownLocation: LocationWithType? = null
        protected set

    var started = false

    private val listeners: MutableSet<LocationObserver> = LinkedHashSet()

    /**
     * Only one waiting coroutine is kept, so a second waitFetchLocation call overwrites the
     * earlier continuation.
     */
    var waitFetchLocation: Continuation<Location>? = null

    @CallSuper
    open fun registerObserver(locationListener: LocationObserver) {
        listeners.add(locationListener)
    }

    @CallSuper
    open fun unregisterObserver(locationListener: LocationObserver) {
        listeners.remove(locationListener)
    }

    @CallSuper
    open fun notifyNewLocation(location: Location, type: LocationType) {
        // Resumed and cleared before the cache and observers are updated, so this class resumes a
        // waiter at most once.
        waitFetchLocation?.safeResume(location)
        waitFetchLocation = null

        lastKnownLocation = LocationWithType(location, type)
        for (listener in listeners) {
            listener.onLocationChanged(location, type)
        }
    }

    abstract fun startGetLocationInternal(): Boolean

    @CallSuper
    open fun startGetLocation(): Boolean {
        // Repeated calls while started skip both the permission check and the subclass.
        if (started) return true
        val context = this.context ?: return false
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            started = startGetLocationInternal()
        }
        return started
    }

    @CallSuper
    open fun stopGetLocation() {
        started = false
    }

    // Suspends until the next location is delivered
    @CallSuper
    open suspend fun waitFetchLocation(): Location {
        return suspendCancellableCoroutine {
            waitFetchLocation = it
            startGetLocation()
        }
    }

    fun isValidLocation(location: Location?): Boolean {
        // Rejects null and coordinates outside the valid degree ranges; for example, latitude 91.0
        // fails.
        return location != null && location.latitude in -90.0..90.0 && location.longitude in -180.0..180.0
    }

    val isLocationGranted: Boolean
        get() {
            val context = this.context ?: return false
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }

    companion object {
        fun isLocationEnable(context: Context): Boolean {
            val locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var gpsEnabled = false
            var networkEnabled = false
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (ex: Exception) {
            }
            try {
                networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            } catch (ex: Exception) {
            }
            // True if either the GPS or the network provider is on; an exception from a provider
            // query counts as disabled.
            return gpsEnabled || networkEnabled
        }
    }
}
