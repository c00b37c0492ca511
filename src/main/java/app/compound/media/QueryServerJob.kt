/*
 * Resolves an address through a server and writes its coordinates into mapTarget.destination. The
 * request path comes from remote config under geocoding.pathKey, with a fixed default.
 */
package app.compound.media

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.data.type.KSuccessResult
import actions.ServerGeocoder
import app.geocoding.AddressResolver
import remoteconfig.RemoteConfigProvider

suspend fun MapAppHandler.queryServerJob(
    geocoding: ServerGeocoder,
    mapTarget: GotechDirection,
    addressResolver: Lazy<AddressResolver>
): Boolean {
    // Tìm kiếm trên server
    logError("queryServer: start")
    val address = RemoteConfigProvider()
    val result = addressResolver.value.resolveAddress(
        address.getStrOfKey(
            geocoding.pathKey, "/api/android-dvd/search-location"
        ),
        geocoding.payload
    )
    logError("queryServer: done $result")
    // Returns true only when the result is a KSuccessResult. Otherwise mapTarget.destination is
    // left unchanged.
    val success = result is KSuccessResult<*>
    if (success) {
        (result as KSuccessResult<*>).let {
            logError("queryServer: done ${it.data}")
            mapTarget.destination.lat = (it.data as Address).lat
            mapTarget.destination.lon = it.data.lon
        }
    }
    return success
}
