package app.place

import app.result2.Coordinates

/**
 * Stand-in for the reverse-geocoding client (the city name of a position) that PlaceLocator asks
 * before its last, city-narrowed search. No such service here: it names no city, so the lookup
 * keeps its best candidate.
 */
class PlaceNameClient : PlaceNameResolver {
    override fun resolve(coordinates: Coordinates): String? = null
}
