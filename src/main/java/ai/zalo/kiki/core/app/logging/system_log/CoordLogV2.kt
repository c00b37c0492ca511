package ai.zalo.kiki.core.app.logging.system_log

import vn.c_2

data class CoordLogV2(
    internal var coord: Pair<Double, Double>,
    internal var provider: CoordProvider = CoordProvider.UNSET,
    internal var recordTime: Long = 0L
) {
    /**
     * Latitude is the pair's first value and longitude its second; provider is written by enum
     * name.
     */
    internal fun toJSON(): c_2 {
        return c_2().apply {
            x(recordTime, "record_time")
            x(coord.first, "lat")
            x(coord.second, "lon")
            x(provider.name, "provider")
        }
    }
}
