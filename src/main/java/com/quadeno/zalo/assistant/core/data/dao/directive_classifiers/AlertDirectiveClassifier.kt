/*
 * Converts a JSON alert payload into a timer action. A "Timer" type becomes a countdown of the
 * given duration. Any other type is read as a calendar date, a time of day and a repeat rule. A
 * "Reminder" type then becomes a reminder that carries task text, and every other type becomes an
 * alarm schedule. The object keeps no state.
 */
package com.quadeno.zalo.assistant.core.data.dao.directive_classifiers

import app.audio.model.VoiceAction
import org.json.JSONObject

object AlertDirectiveClassifier {
    fun classify(payload: JSONObject): VoiceAction.TimerAction {
        return when (val type = payload.getString("type")) {
            "Timer" -> {
                // The duration is read as a double and truncated toward zero, so 90.7 becomes 90.
                VoiceAction.TimerAction.DurationTimer(payload.getDouble("duration").toInt())
            }
            else -> {
                // All five date and time fields are required: a missing key makes getString or
                // getDouble throw a JSONException out of classify, and fractions are dropped.
                val day = payload.getDouble("day").toInt()
                val month = payload.getDouble("month").toInt()
                val year = payload.getDouble("year").toInt()
                val hour = payload.getDouble("hour").toInt()
                val minute = payload.getDouble("minute").toInt()
                // Names are matched exactly; any unrecognised name, such as "Monthly" or "daily",
                // falls to WEEKEND.
                val repeatType = payload.getString("repeatType")?.let {
                    when (it) {
                        "Daily" -> VoiceAction.TimerAction.RepeatType.DAILY
                        "Weekdays" -> VoiceAction.TimerAction.RepeatType.WEEKDAYS
                        "None" -> VoiceAction.TimerAction.RepeatType.NONE
                        "Weekly" -> VoiceAction.TimerAction.RepeatType.WEEKLY
                        else -> VoiceAction.TimerAction.RepeatType.WEEKEND
                    }
                } ?: VoiceAction.TimerAction.RepeatType.WEEKEND

                if (type == "Reminder") {
                    VoiceAction.TimerAction.Schedule.ReminderTask(
                        day,
                        month,
                        year,
                        hour,
                        minute,
                        payload.getString("task"),
                        repeatType
                    )
                } else {
                    // Every type other than "Timer" and "Reminder" ends here as an alarm with the
                    // fixed label "alarm".
                    VoiceAction.TimerAction.Schedule(
                        day,
                        month,
                        year,
                        hour,
                        minute,
                        repeatType,
                        "alarm"
                    )
                }
            }
        }
    }
}
