package actions

import json.JsonObject

/** Server-side geocoding of the destination: the remote-config key of its path, its timeout and request payload. */
data class ServerGeocoder(val timeout: Long, val pathKey: String, val payload: JsonObject)
