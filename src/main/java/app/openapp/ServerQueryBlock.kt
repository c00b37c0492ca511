package app.openapp

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.data.type.KSuccessResult
import actions.MapDirectionOpenAppAction
import actions.ServerGeocoder
import app.geocoding.AddressResolver
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.get
import remoteconfig.RemoteConfigProvider

/**
 * OpenAppHandler.queryServer's timed block: asks the server to geocode the destination (the path is
 * read from remote config under the geocoder's key) and writes a resolved position into the
 * directive's target. True when the server resolved it.
 */
class ServerQueryBlock(
    val handler: OpenAppHandler,
    val geocoder: ServerGeocoder,
    val directive: MapDirectionOpenAppAction,
    val actionLog: Lazy<ActionLogV2>,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        handler.log("queryServer: start")
        val path = RemoteConfigProvider().getStrOfKey(geocoder.pathKey, "/api/android-dvd/search-location")
        val result = handler.get<AddressResolver>().resolveAddress(path, geocoder.payload)
        handler.log("queryServer: done $result")
        val address = (result as? KSuccessResult<*>)?.data as? Address ?: return false
        directive.targetAddress.lat = address.lat
        directive.targetAddress.lon = address.lon
        return true
    }
}
