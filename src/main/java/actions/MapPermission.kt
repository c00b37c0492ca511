package actions

import ai.zalo.kiki.core.app.dao.directive_classifiers.Address

/** Client-side geocoding of the destination: on or off, the place query, its timeout and the user's position. */
data class MapPermission(val enabled: Boolean, val query: String, val timeout: Long, val userAddress: Address)
