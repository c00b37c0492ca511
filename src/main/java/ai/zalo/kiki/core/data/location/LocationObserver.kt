/*
 * Callback a LocationService invokes with each new location and its source.
 */
package ai.zalo.kiki.core.data.location

import android.location.Location

interface LocationObserver {
  fun onLocationChanged(location: Location, type: LocationType)
}
