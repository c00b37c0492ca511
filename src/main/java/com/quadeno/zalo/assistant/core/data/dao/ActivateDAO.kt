/*
 * Activation reply that carries only the status code, read from the shared STATUS key, with a
 * default of 0.
 */
package com.quadeno.zalo.assistant.core.data.dao

import com.squareup.moshi.Json

data class ActivateDAO(
    @Json(name = STATUS)
    val errorCode: Int = 0
)
