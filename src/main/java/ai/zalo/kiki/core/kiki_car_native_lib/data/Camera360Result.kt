/*
 * Outcome of a 360-camera request: success, failure, or not supported.
 */
package ai.zalo.kiki.core.kiki_car_native_lib.data

enum class Camera360Result {
    SUCCESS, FAILED, NOT_SUPPORT
}
