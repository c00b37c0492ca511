/*
 * Tags the source of a location; NativeLocationFetcher reports NATIVE.
 */
package ai.zalo.kiki.core.data.location

enum class LocationType {
    PLAY_SERVICE, NATIVE
}
