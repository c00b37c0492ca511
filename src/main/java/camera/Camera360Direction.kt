package camera

/**
 * The view a "open 360 camera" directive asks for; Camera360Manager maps each to the head unit's
 * camera command.
 */
enum class Camera360Direction {
    FRONT_VIEW,
    SIDE_FRONT_VIEW,
    SIDE_BACK_VIEW,
    SIDE_LEFT_VIEW,
    SIDE_RIGHT_VIEW,
    NARROW_ANGLE_VIEW
}
