/*
 * Adds device credentials to outgoing POST requests in an OkHttp chain. For each POST it asks
 * AuthenticateUseCase for the device's authentication info. On success it adds an Authorization
 * header built from that info and appends a device_token field to a form or multipart body, then
 * passes the rebuilt request on. Other methods, failed lookups and bodies of other types go
 * through without the field.
 */
package auth.interceptor

import ai.zalo.kiki.core.app.authen.logic.AuthenticateUseCase
import ai.zalo.kiki.core.data.type.KSuccessResult
import authheader.toHeader
import auth.DeviceAuthenInfo
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

class AuthInterceptor constructor(private val authenticateUseCase: AuthenticateUseCase) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBuilder = chain.request().newBuilder()
        // Only POST requests are changed; any other method skips both branches and proceeds with a
        // copy of the original request.
        if ("POST" == originRequest.method && originRequest.body !is MultipartBody) {
            // Any result other than KSuccessResult leaves the request untouched, with no header
            // and no token field.
            val authInfoResp = authenticateUseCase.getAuthenInfo()
            if (authInfoResp is KSuccessResult) {
                val deviceAuthenInfo = authInfoResp.data as DeviceAuthenInfo
                val authToken = deviceAuthenInfo.authenInfo.toHeader()
                // An Authorization header already on the request is kept, and an empty token adds
                // nothing.
                if (originRequest.header("Authorization") == null && authToken.isNotEmpty()) {
                    requestBuilder.addHeader("Authorization", authToken)
                }
                val bodyBuilder = FormBody.Builder()
                // A body that is not a form (JSON, for one) is sent as it is, with the header only.
                val formBody = originRequest.body as? FormBody ?: return chain.proceed(requestBuilder.build())
                for (i in 0 until formBody.size) {
                    // addEncoded copies each pair in its already-encoded form, so values are not
                    // encoded a second time; the device token is added the same way, without
                    // encoding.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i))
                }
                bodyBuilder.addEncoded("device_token", deviceAuthenInfo.deviceToken)
                requestBuilder.post(bodyBuilder.build())
            }
        } else if ("POST" == originRequest.method && originRequest.body is MultipartBody) {
            val authInfoResp = authenticateUseCase.getAuthenInfo()
            if (authInfoResp is KSuccessResult) {
                val deviceAuthenInfo = authInfoResp.data as DeviceAuthenInfo
                val authToken = deviceAuthenInfo.authenInfo.toHeader()
                if (originRequest.header("Authorization") == null && authToken.isNotEmpty()) {
                    requestBuilder.addHeader("Authorization", authToken)
                }
                val bodyBuilder = MultipartBody.Builder()
                val multipartBody = originRequest.body as MultipartBody
                for (i in 0 until multipartBody.size) {
                    // Each original part is reused in order, and the device_token form-data part
                    // goes last.
                    bodyBuilder.addPart(multipartBody.part(i))
                }
                bodyBuilder.addPart(
                    MultipartBody.Part.createFormData(
                        "device_token",
                        deviceAuthenInfo.deviceToken
                    )
                )
                // post() replaces the body with the rebuilt one, while the headers set above stay
                // on the builder.
                requestBuilder.post(bodyBuilder.build())
            }
        }


        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
