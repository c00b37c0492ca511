package app.place

import app.result2.Coordinates

/** Names the city at a position, for narrowing a place search; null when it cannot tell. */
interface PlaceNameResolver {
    fun resolve(coordinates: Coordinates): String?
}
