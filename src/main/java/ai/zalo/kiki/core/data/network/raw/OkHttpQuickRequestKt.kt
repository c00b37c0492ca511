/*
 * Fetches a URL as text through OkHttpQuickRequest with no interceptors, and turns any failure
 * into null.
 */
@file:JvmName("OkHttpQuickRequestKt")

package ai.zalo.kiki.core.data.network.raw

import okhttp3.Interceptor

private const val DEFAULT_CONNECT_TIMEOUT = 3000L
private const val DEFAULT_READ_TIMEOUT = 3000L

fun simpleGet(url: String): String? {
    val interceptors = emptyList<Interceptor>()
    return try {
        // string() reads the whole body and closes it, so nothing is left open for the caller.
        OkHttpQuickRequest(interceptors).get(url).string()
    } catch (e: Exception) {
        null
    }
}
