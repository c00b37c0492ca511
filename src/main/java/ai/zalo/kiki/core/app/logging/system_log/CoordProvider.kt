/*
 * Sources a coordinate can come from; UNSET is CoordLogV2's default.
 */
package ai.zalo.kiki.core.app.logging.system_log

enum class CoordProvider {
    UNSET,
    PLAY_SERVICES,
    NATIVE
}
