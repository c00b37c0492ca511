/*
 * Maps five specific codes to negative log codes; any other passes unchanged.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

fun Int.mapToLogV2ErrorCode(): Int {
    return when (this) {
        110,112 -> -2009
        113 -> -2004
        114,116 -> -1002
        else -> this
    }
}
