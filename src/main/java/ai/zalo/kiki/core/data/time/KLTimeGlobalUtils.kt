/*
 * Gives the current wall-clock time in milliseconds since the Unix epoch.
 */
package ai.zalo.kiki.core.data.time

fun currentUnixTimestamp(): Long = System.currentTimeMillis()
