/*
 * Holds mutable process-wide values that the services read as default form fields.
 */
package com.quadeno.zalo.assistant.core.data.api.services

object KikiValueConstants {
    var isDeviceFullSupport = false
    var deviceId = "unknown"
}
