/*
 * Adds device and app fields to every POST whose body is a form or multipart body, and
 * decompresses gzip-encoded responses. Most field values come from companion variables shared by
 * the whole process, while appType, appSck and serverVersionCode are fixed per instance. Each such
 * request takes a fresh timestamp. That same value is sent as a field and also passed, with
 * appType and appSck, to HashUtils.hashSC to produce the hash field. Requests with other methods
 * or other body types are forwarded unchanged.
 */
package ai.zalo.kiki.core.data.network.interceptor

import ai.zalo.kiki.core.data.encrypt.HashUtils
import android.os.Build
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

class KikiNetworkRequestInterceptor(
    val appType: String,
    val appSck: String,
    val serverVersionCode: Int
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        // Built from the same request, so the URL, headers and method carry over; only the body is
        // replaced below.
        val newRequest: Request.Builder = chain.request().newBuilder()
        val response = if ("POST" == originalRequest.method) {
            when (originalRequest.body) {
                is FormBody -> {
                    val newFormBuilder = FormBody.Builder()
                    val body = originalRequest.body as FormBody
                    // The original fields are copied first, in order, as already-encoded names and
                    // values so nothing is encoded twice.
                    for (i in 0 until body.size) {
                        newFormBuilder.addEncoded(body.encodedName(i), body.encodedValue(i))
                    }
                    // The media fields are sent only once a player name is set; for example,
                    // usbState 0 and bluetoothState false go out as "0" and "false".
                    if (playerName.isNotEmpty()) {
                        newFormBuilder.addEncoded("media_player", playerName)
                        newFormBuilder.addEncoded("usb_state", usbState.toString())
                        newFormBuilder.addEncoded("bluetooth_state", bluetoothState.toString())
                    }

                    // One clock reading serves both the timestamp field and the hash input.
                    val timestamp = System.currentTimeMillis()
                    // A null activateSource is sent as an empty field.
                    newFormBuilder.addEncoded("os_version", "${Build.VERSION.SDK_INT}")
                        .addEncoded("is_android_box", isAndroidBox.toString())
                        .addEncoded("device_type", deviceType)
                        .addEncoded("client_app_type", appType)
                        .addEncoded("installed_src", installedSrc)
                        .addEncoded("firebase_analytic_id", firebaseAnalyticId)
                        .addEncoded("device_id", deviceId)
                        .addEncoded("timestamp", timestamp.toString())
                        .addEncoded("hash", HashUtils.hashSC(appType, appSck, timestamp))
                        .addEncoded("sd_card_id", sdcardId)
                        .addEncoded("device_model", Build.MODEL)
                        .addEncoded("activate_source", activateSource ?: "")
                        .addEncoded("version_code", serverVersionCode.toString())
                    chain.proceed(newRequest.post(newFormBuilder.build()).build())
                }
                is MultipartBody -> {
                    // The rebuilt body is always multipart/form-data, whatever subtype the
                    // original had. The original parts come first, in order.
                    val newMultipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    val body = originalRequest.body as MultipartBody
                    for (i in 0 until body.size) {
                        newMultipartBuilder.addPart(body.part(i))
                    }
                    // Unlike the form branch, this branch adds no os_version or media fields; the
                    // remaining fields match the form set and its order.
                    val timestamp = System.currentTimeMillis()
                    newMultipartBuilder.addPart(
                        MultipartBody.Part.createFormData(
                            "is_android_box",
                            isAndroidBox.toString()
                        )
                    )
                        .addPart(MultipartBody.Part.createFormData("device_type", deviceType))
                        .addPart(MultipartBody.Part.createFormData("client_app_type", appType))
                        .addPart(MultipartBody.Part.createFormData("installed_src", installedSrc))
                        .addPart(
                            MultipartBody.Part.createFormData(
                                "firebase_analytic_id",
                                firebaseAnalyticId
                            )
                        )
                        .addPart(MultipartBody.Part.createFormData("device_id", deviceId))
                        .addPart(MultipartBody.Part.createFormData("timestamp", timestamp.toString()))
                        .addPart(
                            MultipartBody.Part.createFormData(
                                "hash",
                                HashUtils.hashSC(appType, appSck, timestamp)
                            )
                        )
                        .addPart(MultipartBody.Part.createFormData("sd_card_id", sdcardId))
                        .addPart(MultipartBody.Part.createFormData("device_model", Build.MODEL))
                        .addPart(
                            MultipartBody.Part.createFormData(
                                "activate_source",
                                activateSource ?: ""
                            )
                        )
                        .addPart(
                            MultipartBody.Part.createFormData(
                                "version_code",
                                serverVersionCode.toString()
                            )
                        )
                    val builder = newRequest.post(newMultipartBuilder.build()).build()
                    chain.proceed(builder)
                }
                else -> {
                    // A POST with any other body type, or with no body, is sent unchanged.
                    chain.proceed(newRequest.build())
                }
            }
        } else {
            chain.proceed(newRequest.build())
        }

        // This check also runs here, so gzip responses are decompressed even in
        // KikiNetworkServiceFactory, which has no GzipInterceptor.
        if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
            return response.unzipGzipIfNeeded()
        }
        return response
    }

    /**
     * Values shared by every instance and read on each request, so a change applies to the next
     * request sent.
     */
    companion object {
        /**
         * The default device type; configToAndroidTV switches it, and isAndroidTV compares against
         * that same string.
         */
        var deviceType = "ANDROID_CAR_HEAD"
        var installedSrc = ""
        var firebaseAnalyticId = ""
        var sdcardId = ""
        var deviceId = ""
        var playerName = ""
        var isAndroidBox = false
        var usbState = 0
        var bluetoothState = false
        var activateSource: String? = null

        fun configToAndroidTV() {
            deviceType = "ANDROID_TV"
        }

        fun isAndroidTV(): Boolean = deviceType == "ANDROID_TV"
    }
}
