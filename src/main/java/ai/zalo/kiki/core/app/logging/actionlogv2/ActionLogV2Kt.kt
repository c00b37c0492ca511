/*
 * Turns a stored action-log JSON object into a LogV2UIItem for display, either as sorted key/value
 * lines or as indented JSON. Both converters drop entries with status 2 and interrupt_type -1, and
 * take the title and code from action_code. The line form flattens nested maps through traversal
 * and renders time-like values as date-times.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2

import ai.zalo.kiki.core.data.type.toMap
import java.util.TreeMap
import json.JsonObject

const val UNSENT_V2_TAG = "unsent_v2"

internal val sInterruptWhiteList = listOf(1, 2)

internal val sCurrentSpeedWhiteList = listOf(1, 3, 21)

fun JsonObject.toLogV2UIItem(): LogV2UIItem? {
    val timestamp = "${this.opt("timestamp")}"

    try {
        val status = this.getInt("status")
        val interrupt = this.getInt("interrupt_type")
        // If either field is missing or not an int, the exception is swallowed and the entry is
        // kept.
        if (status == 2 && interrupt == -1) {
            return null
        }
    } catch (e: Exception) {
    }
    val excludeKeys = hashSetOf(
        "monitor_result", // Không tính đưa vào mục monitor_result
    )

    // The TreeMap sorts only top-level keys; flattened nested maps keep their own order and print
    // without a parent prefix.
    val map = TreeMap(this.toMap())
    val sab = StringBuilder()
    map.traversal(block = { key, value ->
        sab.append("$key: ")
        if (key.contains("time").and(key != "asr_timeout")
                .or(listOf("start_send_data", "unstable_start", "unstable_end").contains(key))
        ) {
            if (value is List<*>) {
                sab.append("[")
                sab.append(value.filterNotNull().joinToString(", ") {
                    ActionLogV2.getDateTimeFromTimestamp(
                        it.toString()
                    )
                })
                sab.append("]")
            } else
                sab.append(ActionLogV2.getDateTimeFromTimestamp(value.toString()))
        } else {
            sab.append(value.toString())
            // Any other positive Long also gets a date-time line, so a count of 5 prints as count:
            // 5 followed by count: (date-time of 5).
            if (value is Long && value > 0) {
                sab.append("\n$key: (${ActionLogV2.getDateTimeFromTimestamp(value.toString())})")
            }
        }
        sab.append("\n")
    }, handleKey = {
        !excludeKeys.contains(
            it
        )
    })
    // toLong throws unless the timestamp text is numeric.
    return LogV2UIItem(
        logV2MapTitle(this.getInt("action_code")),
        sab.toString(),
        this.getInt("action_code"),
        ActionLogV2.getDateTimeFromTimestamp(timestamp),
        timestamp.toLong()
    )
}

fun JsonObject.toLogV2UIJsonItem(): LogV2UIItem? {
    val timestamp = "${this.opt("timestamp")}"

    try {
        val status = this.getInt("status")
        val interrupt = this.getInt("interrupt_type")
        if (status == 2 && interrupt == -1) {
            return null
        }
    } catch (e: Exception) {
    }
    val jsonText = this.toString(2)
    return LogV2UIItem(
        logV2MapTitle(this.getInt("action_code")),
        jsonText,
        this.getInt("action_code"),
        ActionLogV2.getDateTimeFromTimestamp(timestamp),
        timestamp.toLong()
    )
}

fun Map<String, Any>.traversal(
    block: (key: String, value: Any) -> Unit,
    handleKey: (key: String) -> Boolean
) {
    // handleKey is checked before recursing, so an excluded key drops its whole nested map; block
    // only sees leaf values.
    for ((key, value) in this) {
        if (handleKey(key)) {
            if (value is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (value as Map<String, Any>).traversal(
                    block,
                    handleKey
                )
            } else {
                block(key, value)
            }
        }
    }
}
