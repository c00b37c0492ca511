/*
 * Wraps a string as a multipart form-data request body part.
 */
package ai.zalo.kiki.core.data.network

import okhttp3.MultipartBody
import okhttp3.RequestBody

fun String.toPartData(): RequestBody {
    return RequestBody.create(MultipartBody.FORM, this)
}
