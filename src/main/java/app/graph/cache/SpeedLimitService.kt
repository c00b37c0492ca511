/*
 * Declares speed-limit operations keyed by a Location: a non-suspending lookup that may return
 * null, a suspending fetch wrapped in KResult, log-file creation, conversion and reset.
 */
package app.graph.cache

import ai.zalo.kiki.core.data.type.KResult

import android.location.Location

import java.io.File

import app.mapcache.CacheArea

interface SpeedLimitService {
    fun findSpeedLimit(location: Location): CacheArea?

    suspend fun fetchSpeedLimit(location: Location): KResult<CacheArea>

    fun createLogFile(location: Location, str: String): File?

    fun toResult(cacheArea: CacheArea): KResult<*>

    fun reset()
}
