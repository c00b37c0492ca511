/*
 * Records the life of one helper banner, from being shown to being hidden or dismissed, and writes
 * it as a log entry. Each setter keeps only the first value it accepts, so repeated events cannot
 * overwrite earlier ones. Setting show_action or dismiss_action also stamps the matching timestamp
 * with the current time, and show_action builds session_id as well. When the entry is written, any
 * field still null becomes -1, the DEFAULT enum value or an empty string.
 */
package ai.zalo.kiki.core.app.logging.actionlogv2.actions.struggle_user

import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2
import ai.zalo.kiki.core.app.logging.actionlogv2.ActionLogV2Loggable
import json.JsonObject

// Each field is written once; later assignments are ignored.
class StruggleHelperBannerActionLog(
    actionLogV2: ActionLogV2,
) : ActionLogV2Loggable(actionLogV2, 33) {
    var banner_id: String? = null
        set(value) {
            // Null or empty strings are rejected, so an empty id leaves the field open for a later
            // real value.
            if (field == null && !value.isNullOrEmpty()) field = value
        }
    var session_id: String? = null
        set(value) {
            if (field == null && !value.isNullOrEmpty()) field = value
        }
    var show_time_stamp: Long? = null
        set(value) {
            if (field == null && value != null) {
                field = value
            }
        }
    var hide_time_stamp: Long? = null
        set(value) {
            if (field == null && value != null) {
                field = value
            }
        }
    var dismiss_time_stamp: Long? = null
        set(value) {
            if (field == null && value != null) {
                field = value
            }
        }
    var current_speed: Int? = null
        set(value) {
            if (field == null && value != null) {
                field = value
            }
        }
    var show_action: ShowAction? = null
        set(value) {
            if (field == null && value != null) {
                // Set banner_id first. With banner_id b1 and a clock of 1000, the session becomes
                // b1_1000, while a null banner_id puts the text null into it; if show_time_stamp
                // was already set, that earlier value is used.
                field = value
                show_time_stamp = System.currentTimeMillis()
                session_id = "${banner_id}_$show_time_stamp"
            }
        }
    var dismiss_action: DismissAction? = null
        set(value) {
            if (field == null && value != null) {
                field = value
                // Only the first dismiss action counts, so this setter fills just one of the two
                // fields: hide_time_stamp for DEFAULT, or dismiss_time_stamp for any other action.
                if (value == DismissAction.DEFAULT) {
                    hide_time_stamp = System.currentTimeMillis()
                } else {
                    dismiss_time_stamp = System.currentTimeMillis()
                }
            }
        }

    var fbc_reason: List<String>? = null
        set(value) {
            if (field == null && !value.isNullOrEmpty()) field = value
        }

    var tts_offline: String? = null
        set(value) {
            // Unlike the other setters, this one accepts null and empty values; assigning null
            // keeps the field open, while an empty string locks it.
            if (field == null) field = value
        }

    override fun JsonObject.toLogContent() {
        put(banner_id, "banner_id")
        put(session_id, "session_id")
        put(show_time_stamp ?: -1L, "show_timestamp")
        put(hide_time_stamp ?: -1L, "hide_timestamp")
        put(dismiss_time_stamp ?: -1L, "dismiss_timestamp")
        put((show_action ?: ShowAction.DEFAULT).value, "show_action")
        put((dismiss_action ?: DismissAction.DEFAULT).value, "dismiss_action")
        put(current_speed ?: -1, "current_speed")
        // Written as one bracketed string, not a JSON array, so reasons a and b give [a, b]; the
        // key is left out when no reason was set.
        fbc_reason?.let {
            put("[" + it.joinToString(", ") + "]", "fbc_reason")
        }
        put(tts_offline ?: "", "tts_offline")
    }

    enum class ShowAction(val value: Int) {
        DEFAULT(-1),
        USER_IGNORE_LAST_BANNER(0),
        SHOW_BANNER_BY_CONDITION(1),
        FEEDBACK(3)
    }

    enum class DismissAction(val value: Int) {
        DEFAULT(-1),
        POSITIVE(0),
        NEGATIVE(1),
        DISMISS_BY_DIALOG(2),
        DISMISS_BY_CONDITION(3)
    }

    override fun toString(): String {
        return "{" +
                "banner_id: $banner_id, " +
                "session_id: $session_id, " +
                "show_timestamp: $show_time_stamp," +
                "hide_timestamp: $hide_time_stamp, " +
                "dismiss_timestamp: $dismiss_time_stamp," +
                "show_action: ${(show_action ?: ShowAction.DEFAULT).value}, " +
                "dismiss_action: ${(dismiss_action ?: DismissAction.DEFAULT).value}" +
                "}"
    }
}
