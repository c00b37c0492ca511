/*
 * Turns alert requests into clock-app intents. setAlarm and setReminder both build a SET_ALARM
 * intent from the date's hour, minute and repeat days, and setReminder also adds the task as the
 * alarm's message. setTimer sends SET_TIMER instead. start launches each intent without showing
 * the clock app's UI.
 */
package ai.zalo.kiki.auto.specific.alert

import ai.zalo.kiki.core.app.directive_handler.contract.execute_services.AlertService
import ai.zalo.kiki.core.app.directive_handler.data.Directive
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.AlarmClock
import java.util.Calendar
import java.util.Date

/**
 * The Alerts directive's service: timers, alarms and reminders go to the device's clock app
 * through the AlarmClock intents. No clock app gives REQUIRE_APP.
 */
class AlarmClockAlertService(private val context: Context) : AlertService {

    /**
     * EXTRA_LENGTH is read in seconds.
     */
    override fun setTimer(duration: Int): ExecuteResult = start(
        Intent(AlarmClock.ACTION_SET_TIMER)
            .putExtra(AlarmClock.EXTRA_LENGTH, duration)
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
    )

    override fun setAlarm(formatDate: Date, repeatType: Directive.Alert.RepeatType): ExecuteResult =
        start(alarmIntent(formatDate, repeatType))

    override fun setReminder(formatDate: Date, task: String, repeatType: Directive.Alert.RepeatType): ExecuteResult =
        start(alarmIntent(formatDate, repeatType).putExtra(AlarmClock.EXTRA_MESSAGE, task))

    private fun alarmIntent(date: Date, repeatType: Directive.Alert.RepeatType): Intent {
        // Hour and minute come from the device's default time zone. The rest of the date only
        // matters for WEEKLY, which takes its weekday.
        val calendar = Calendar.getInstance().apply { time = date }
        val intent = Intent(AlarmClock.ACTION_SET_ALARM)
            .putExtra(AlarmClock.EXTRA_HOUR, calendar.get(Calendar.HOUR_OF_DAY))
            .putExtra(AlarmClock.EXTRA_MINUTES, calendar.get(Calendar.MINUTE))
            .putExtra(AlarmClock.EXTRA_SKIP_UI, true)
        // These are Calendar day constants, Sunday 1 to Saturday 7, the same scale EXTRA_DAYS
        // uses. For example, WEEKDAYS gives [2, 3, 4, 5, 6], and a WEEKLY date on a Wednesday
        // gives [4].
        val days = when (repeatType) {
            Directive.Alert.RepeatType.DAILY -> (Calendar.SUNDAY..Calendar.SATURDAY).toList()
            Directive.Alert.RepeatType.WEEKLY -> listOf(calendar.get(Calendar.DAY_OF_WEEK))
            Directive.Alert.RepeatType.WEEKDAYS -> (Calendar.MONDAY..Calendar.FRIDAY).toList()
            Directive.Alert.RepeatType.WEEKEND -> listOf(Calendar.SATURDAY, Calendar.SUNDAY)
            Directive.Alert.RepeatType.NONE -> null
        }
        // EXTRA_DAYS is read as an ArrayList of Integer, hence the copy. NONE leaves the extra
        // out, so the alarm rings once.
        if (days != null) intent.putExtra(AlarmClock.EXTRA_DAYS, ArrayList(days))
        return intent
    }

    private fun start(intent: Intent): ExecuteResult = try {
        // NEW_TASK lets a non-Activity context, such as the application context, start the clock
        // activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        ExecuteResult.SUCCESS
    } catch (e: ActivityNotFoundException) {
        ExecuteResult.REQUIRE_APP
    }
}
