/*
 * Collects app, memory and network metadata with the current time into one JSON object and logs it
 * as a single info line. The base class locates its file under the static_log segment.
 */
package ai.zalo.kiki.core.app.logging.system_log.logger

import ai.zalo.kiki.core.data.device.model.AppMeta
import ai.zalo.kiki.core.data.device.model.MemoryMeta
import ai.zalo.kiki.core.data.device.model.NetworkMeta
import ai.zalo.kiki.core.data.time.KLTimeUtils
import android.content.Context
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import json.JsonObject

object SLStaticLog : SLILoggable() {

    override fun constructFilePaths(): List<String> = listOf("static_log")

    fun saveDeviceMeta(appContext: Context) {
        // Each metadata source is wrapped separately, so a failing one is recorded as an empty
        // object while the others are still logged.
        val appMeta = try {
            AppMeta(appContext).toJSON()
        } catch (ex: Exception) {
            JsonObject()
        }
        val memoryMeta = try {
            MemoryMeta(appContext).toJSON()
        } catch (ex: Exception) {
            JsonObject()
        }
        val networkMeta = try {
            NetworkMeta(appContext).toJSON()
        } catch (ex: Exception) {
            JsonObject()
        }

        val currentTime = KLTimeUtils.getCurrentTime()

        val logContent = JsonObject().apply {
            put(appMeta, "app_meta")
            put(memoryMeta, "memory_meta")
            put(networkMeta, "network_meta")
            put(currentTime, "record_time")
        }
        logger.info(logContent.toString())
    }

    /**
     * Created on first access, not when the object is initialised.
     */
    override val logger: Logger by lazy {
        LoggerFactory.getLogger(SLStaticLog::class.java)
    }
}
