/*
 * Adds a system app key to form POST requests. For a POST whose body is a form, it asks the
 * injected use case for the key and, if the key is non-empty, rebuilds the form with every
 * original field followed by system_app_key. Any other request, or an empty or null key, goes on
 * unchanged.
 */
package app.network

import ai.zalo.kiki.core.app.support_plus.logic.TorviVikUseCase
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SystemAppKeyInterceptor : Interceptor, KoinComponent {
    private val torviVikUseCase: TorviVikUseCase by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val builder = originalRequest.newBuilder()
        if (originalRequest.method == "POST" && originalRequest.body is FormBody) {
            val systemAppKey = torviVikUseCase.getSystemAppKey()
            if (systemAppKey.isNullOrEmpty()) return chain.proceed(originalRequest)

            // Rebuild the form with its original fields and append the system app key
            val formBodyBuilder = FormBody.Builder()
            val originalForm = originalRequest.body as FormBody
            // Names and values are copied in their encoded form, so they are not encoded a second
            // time.
            for (i in 0 until originalForm.size) {
                formBodyBuilder.addEncoded(originalForm.encodedName(i), originalForm.encodedValue(i))
            }
            formBodyBuilder.addEncoded("system_app_key", systemAppKey)
            return chain.proceed(builder.post(formBodyBuilder.build()).build())
        }
        return chain.proceed(builder.build())
    }
}
