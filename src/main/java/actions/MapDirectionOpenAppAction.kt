package actions

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.PreLoadable

/**
 * MapDirectionOpenApp: start navigation to [targetAddress] in the map app [packageName]. The
 * destination may first be geocoded (on the client by [mapPermission], on the server by
 * [geocoder]) while the directive is preloaded; [status] is 1 once that has resolved it. The
 * payload's query is the link a map app that takes no coordinates (Google Maps) opens.
 */
class MapDirectionOpenAppAction(
    val packageName: String,
    val userAddress: Address,
    var targetAddress: Address,
    val mapPermission: MapPermission?,
    val geocoder: ServerGeocoder?,
    val notificationConfig: NotificationConfig?,
    val announcementConfig: AnnouncementConfig?,
    val version: Int,
    query: String
) : Directive.ExternalAction(packageName, null, query, Directive.ExternalActionType.MAP_DIRECTION, "MapDirectionOpenApp"),
    PreLoadable {
    @Volatile
    var status: Int = 0
}
