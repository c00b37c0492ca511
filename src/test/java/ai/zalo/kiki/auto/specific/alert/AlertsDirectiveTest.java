/*
 * Tests that Alerts directives, classified from JSON by DirectiveDaoClassifier, give values that
 * AlarmClockAlertService turns into AlarmClock activity intents, which are read back from
 * Robolectric's record of started activities. A Timer's duration becomes the timer length. A
 * Reminder's date, task and repeat type become the alarm's hour, minute, message and days.
 */
package ai.zalo.kiki.auto.specific.alert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.zalo.kiki.core.app.directive_handler.data.Directive;
import ai.zalo.kiki.core.app.directive_handler.data.ExecuteResult;
import android.app.Application;
import android.content.Intent;
import android.provider.AlarmClock;
import app.directive.DirectiveDaoClassifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import json.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Alerts directives are parsed and handed to the clock app as AlarmClock intents. */
@RunWith(RobolectricTestRunner.class)
public class AlertsDirectiveTest {
    /**
     * The lambda returns 0 for any type; the checks here use only the directive that classify
     * returns.
     */
    private final DirectiveDaoClassifier classifier = new DirectiveDaoClassifier(type -> 0);
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application whose shadow the tests read the started activities from.
     */
    private final AlarmClockAlertService service = new AlarmClockAlertService(app);

    @Test
    public void timerStartsTheClockAppsTimer() {
        Directive.Alert.Timer timer = (Directive.Alert.Timer) classifier.classify(new JsonObject(
                "{\"action_code\":\"Alerts\",\"payload\":{\"type\":\"Timer\",\"duration\":90}}"));

        // The payload duration of 90 goes through getDuration to setTimer and comes back as the
        // EXTRA_LENGTH extra, 90.
        assertEquals(ExecuteResult.SUCCESS, service.setTimer(timer.getDuration()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_TIMER, started.getAction());
        assertEquals(90, started.getIntExtra(AlarmClock.EXTRA_LENGTH, -1));
    }

    @Test
    public void weekdayReminderSetsAnAlarmWithItsTaskAndDays() {
        Directive.Alert.Alarm.Reminder reminder = (Directive.Alert.Alarm.Reminder) classifier.classify(new JsonObject(
                "{\"action_code\":\"Alerts\",\"payload\":{\"type\":\"Reminder\",\"day\":3,\"month\":5,\"year\":2027,"
                        + "\"hour\":7,\"minute\":45,\"repeatType\":\"Weekdays\",\"task\":\"đón con\"}}"));

        // toDate combines day, month, year, hour and minute into one date; the intent is checked
        // for hour 7 and minute 45 from it, plus the task text and the repeat type.
        assertEquals(ExecuteResult.SUCCESS,
                service.setReminder(reminder.toDate(), reminder.getReminderText(), reminder.getRepeatType()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, started.getAction());
        assertEquals(7, started.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(45, started.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        assertEquals("đón con", started.getStringExtra(AlarmClock.EXTRA_MESSAGE));
        // The Weekdays repeat type must become the five Calendar constants for Monday through
        // Friday in this order, because the ArrayList comparison depends on order.
        assertEquals(new ArrayList<>(Arrays.asList(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY)), started.getIntegerArrayListExtra(AlarmClock.EXTRA_DAYS));
    }
}
