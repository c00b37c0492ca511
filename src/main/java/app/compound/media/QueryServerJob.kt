package app.compound.media

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.data.type.KSuccessResult
import directions.ServerGeocoder
import app.geocoding.AddressResolver
import remoteconfig.RemoteConfigProvider

suspend fun MapAppHandler.queryServerJob(
    geocoding: ServerGeocoder,
    mapTarget: AddressMapTarget,
    addressResolver: Lazy<AddressResolver>
): Boolean {
    // Tìm kiếm trên server
    logError("queryServer: start")
    // The endpoint path is read from remote config under geocoding.configKey, with the default
    // path as the fallback.
    val address = RemoteConfigProvider()
    val result = addressResolver.value.resolveAddress(
        address.getStrOfKey(
            geocoding.configKey, "/api/android-dvd/search-location"
        ),
        geocoding.client
    )
    logError("queryServer: done $result")
    // Any result other than KSuccessResult leaves the destination unchanged and returns false.
    val success = result is KSuccessResult<*>
    if (success) {
        (result as KSuccessResult<*>).let {
            logError("queryServer: done ${it.data}")
            // data must be an Address, otherwise this cast throws.
            mapTarget.destination.latitude = (it.data as Address).latitude
            mapTarget.destination.longitude = (it.data as Address).longitude
        }
    }
    return success
}
