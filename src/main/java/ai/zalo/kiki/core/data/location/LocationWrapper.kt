/*
 * Process-wide singleton that aggregates several LocationService backends. It observes each
 * backend and republishes their fixes as its own, so callers register with one object. Starting
 * succeeds if any backend starts, and stopping stops all of them.
 */
package ai.zalo.kiki.core.data.location

import android.content.Context
import android.location.Location

class LocationWrapper private constructor(context: Context) :
  LocationService(context),
  LocationObserver {

  private val locationServices: MutableList<LocationService> =
    mutableListOf(NativeLocationFetcher(context))

  init {
    locationServices.forEach {
      it.registerObserver(this)
    }
  }

  override fun startGetLocationInternal(): Boolean {
    return locationServices.isNotEmpty() && locationServices.any { it.startGetLocation() }
  }

  override fun stopGetLocation() {
    super.stopGetLocation()
    locationServices.forEach {
      it.stopGetLocation()
    }
  }

  fun addLocationService(locationService: LocationService) {
    // Inserted at the front, and any() stops at the first success, so a newly added service is
    // tried before NativeLocationFetcher. The native one then starts only if the new service
    // fails.
    locationServices.add(0, locationService)
    locationService.registerObserver(this)
  }

  override fun onLocationChanged(location: Location, type: LocationType) {
    notifyNewLocation(location, type)
  }

  companion object {
    var INSTANCE: LocationWrapper? = null
    fun getInstance(context: Context): LocationWrapper {
      if (INSTANCE == null) {
        synchronized(this) {
          if (INSTANCE == null) {
            INSTANCE = LocationWrapper(context.applicationContext)
          }
        }
      }
      return INSTANCE!!
    }
  }
}
