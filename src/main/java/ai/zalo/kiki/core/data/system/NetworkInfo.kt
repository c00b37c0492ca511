/*
 * Looks up the device's public IP address from two external echo services and returns both replies
 * in one JSON object. If either request or reading a body throws, the whole result is null.
 */
package ai.zalo.kiki.core.data.system

import ai.zalo.kiki.core.data.network.raw.OkHttpQuickRequest
import okhttp3.Interceptor
import json.JsonObject

object NetworkInfo {
    suspend fun queryNetworkInfo(): JsonObject? {
        val networkInfo = try {
            // Both requests are given this same empty interceptor list.
            val mode = emptyList<Interceptor>()

            val ipifyRequest = OkHttpQuickRequest(mode)
            val ipifyResponse = ipifyRequest.get("https://api.ipify.org")

            val amazonRequest = OkHttpQuickRequest(mode)
            val amazonResponse = amazonRequest.get("https://checkip.amazonaws.com")

            JsonObject().apply {
                // Each body is read with string() while the object is built, so a read failure
                // here also lands in the catch and yields null.
                put(ipifyResponse.string(), "ipify")
                put(amazonResponse.string(), "amazon")
            }
        } catch (e: Exception) {
            null
        }

        return networkInfo
    }
}
