/*
 * Replaces the body of a gzip-encoded response with one that inflates the original stream as it is
 * read.
 */
@file:JvmName("GzipInterceptorKt")

package ai.zalo.kiki.core.data.network.interceptor

import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.GzipSource
import okio.buffer

fun Response.unzipGzipIfNeeded(): Response {
    val body = body
    val headers = headers
    if (body != null) {
        val bodySource = body.source()
        if ("gzip".equals(headers["Content-Encoding"], ignoreCase = true)) {
            val newBody: BufferedSource = GzipSource(bodySource).buffer()
            // The header is removed so later layers don't decode the body again. The length is -1
            // because the inflated size isn't known in advance, and the content type is kept from
            // the original body.
            return newBuilder().removeHeader("Content-Encoding").body(object : ResponseBody() {
                override fun contentLength(): Long {
                    return -1
                }

                override fun contentType(): MediaType? {
                    return body.contentType()
                }

                override fun source(): BufferedSource {
                    return newBody
                }
            }).build()
        }
    }
    // Responses with no body or no gzip header come back as the same object.
    return this
}
