/*
 * Lists the units the time helpers accept, from milliseconds up to days.
 */
package ai.zalo.kiki.core.data.time

enum class KLTimeUnit {
    MILLI,
    SECOND,
    MINUTE,
    HOUR,
    DAY,
}
