/*
 * Schedules timers, alarms and reminders, each returning an ExecuteResult. Alarms and reminders
 * take a Date and a repeat type, and reminders also take task text.
 */
package ai.zalo.kiki.core.app.directive_handler.contract.execute_services

import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import java.util.Date

interface AlertService {

    fun setTimer(duration: Int): ExecuteResult

    fun setAlarm(formatDate: Date, repeatType: Directive.Alert.RepeatType): ExecuteResult

    fun setReminder(formatDate: Date, task: String, repeatType: Directive.Alert.RepeatType): ExecuteResult
}
