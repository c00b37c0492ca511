/*
 * The 360-camera views that a request can ask for.
 */
package ai.zalo.kiki.core.kiki_car_native_lib.data

enum class Camera360View {
    FRONT, REAR, LEFT, RIGHT, NARROW
}
