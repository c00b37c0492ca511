/*
 * Pairs a location with its source; stored as LocationService.lastKnownLocation.
 */
package ai.zalo.kiki.core.data.location

import android.location.Location

data class LocationWithType(val location: Location, val type: LocationType)
