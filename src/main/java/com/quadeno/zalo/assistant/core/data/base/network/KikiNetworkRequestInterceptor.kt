/*
 * Adds signing fields to outgoing POST requests whose body is a form, and passes all other
 * requests through unchanged. It copies the existing encoded fields into a new form body. Then it
 * appends the device type, app type, current time in milliseconds, a hash from HashUtils.hashSC
 * over the app type, secret and that time, and the server version code.
 */
package com.quadeno.zalo.assistant.core.data.base.network

import ai.zalo.kiki.core.data.encrypt.HashUtils
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class KikiNetworkRequestInterceptor (val appType: String, val appSck: String,
                                     val serverVersionCode: Int) : Interceptor {

    companion object{
        /**
         * Shared by all instances and mutable, so changing it affects every request signed
         * afterwards.
         */
        var deviceType = "ANDROID_KIKI"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = chain.request().newBuilder()
        // A FormBody cannot be edited, so a new one is built; names and values are copied already
        // encoded so they are not encoded twice.
        if ("POST" == request.method && request.body is FormBody) {
            val convertedBody = FormBody.Builder()
            val oldFormBody = request.body as FormBody?
            for (index in 0 until oldFormBody!!.size) {
                convertedBody.addEncoded(oldFormBody.encodedName(index), oldFormBody.encodedValue(index))
            }
            // The hash and the timestamp field use this same value, so they always agree.
            val time = System.currentTimeMillis()
            val hashSC: String = HashUtils.hashSC(appType, appSck, time)
            convertedBody.addEncoded("device_type", deviceType)
                    .addEncoded("client_app_type", appType)
                    .addEncoded("timestamp", "$time")
                    .addEncoded("hash", hashSC)
                    .addEncoded("version_code", "$serverVersionCode")

            builder.post(convertedBody.build())
            request = builder.build()
        }
        return chain.proceed(request)
    }
}
