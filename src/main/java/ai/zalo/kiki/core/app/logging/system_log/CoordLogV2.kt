/*
 * Holds one coordinate reading with its source and record time. It serializes to JSON under
 * record_time, lat (the pair's first value), lon (the second) and provider (the enum name).
 */
package ai.zalo.kiki.core.app.logging.system_log

import json.JsonObject

data class CoordLogV2(
    internal var coord: Pair<Double, Double>,
    internal var provider: CoordProvider = CoordProvider.UNSET,
    internal var recordTime: Long = 0L
) {
    internal fun toJSON(): JsonObject {
        return JsonObject().apply {
            put(recordTime, "record_time")
            put(coord.first, "lat")
            put(coord.second, "lon")
            put(provider.name, "provider")
        }
    }
}
