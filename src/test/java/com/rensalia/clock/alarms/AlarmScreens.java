/*
 * Drives the app's screens under Robolectric and reads back what they scheduled, for the alarm
 * tests. freshProcess resets the app's statics and the looper setup. start and the openAlarmTab
 * calls build activities and record their controllers, and closeAll tears them down, so each test
 * pairs freshProcess in its setup with closeAll in its teardown. Every action is followed by idle
 * so the paused main looper runs the work it posted. The read side turns the shadow AlarmManager's
 * PendingIntents into request codes, trigger times and the JSON extra, and the date helpers
 * compute the times the app is expected to choose.
 */
package com.rensalia.clock.alarms;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alarm.app.tools.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Utility.ConstantVal;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

/** Drives the Alarm tab the way the user reaches it, and reads what the app scheduled. */
final class AlarmScreens {
    /**
     * Controllers of every activity started since the last closeAll, kept in start order so
     * closeAll can end each one.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** State a new process starts with; the app keeps the list and its adapter in statics. */
    static void freshProcess() {
        // With the choreographer paused, frames run only when the main looper is advanced, as idle
        // does.
        ShadowChoreographer.setPaused(true);
        // AsyncTask work runs inline on the thread that starts it, so its results exist once idle
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These statics outlive a test in the shared JVM, so a stale list or adapter would carry
        // rows from one test into the next.
        AlarmFragment.records = null;
        AlarmFragment.recordAdapter = null;
        ConstantVal.allAlarmMilliList = new ArrayList<>();
        ConstantVal.selectedRecord = null;
        // Sticky events posted in an earlier test would otherwise be delivered again to the next
        // subscriber.
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void closeAll() {
        for (ActivityController<?> controller : started) {
            // Ends each activity in lifecycle order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
        // Emptied so a second closeAll, as StorageRulesTest makes between its runs and again in
        // teardown, does not destroy the same activities twice.
        started.clear();
    }

    static <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // any looper time passes.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static void idle() {
        // Advances the paused main looper by 500 ms of clock, running every task and frame due
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The main screen as a notification opens it on the Alarm tab. */
    static AlarmFragment openAlarmTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The SELECTED_MENU extra carries the Alarm menu title string, the way a notification
        // opens the main screen on that tab.
        return openAlarmTab(new Intent(app, MainActivityNew.class).putExtra(ConstantVal.SELECTED_MENU, app.getString(R.string.menu_alarm)));
    }

    static AlarmFragment openAlarmTab(Intent intent) {
        MainActivityNew main = start(MainActivityNew.class, intent);
        AlarmFragment alarms = null;
        // Keeps the last AlarmFragment among the attached fragments; the result is null when none
        // is attached.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof AlarmFragment) {
                alarms = (AlarmFragment) page;
            }
        }
        // A second idle lets the fragment load and lay out its list after the activity has
        // settled.
        idle();
        return alarms;
    }

    /** The + button and its time picker. */
    static void quickAdd(AlarmFragment fragment, Calendar at) {
        click(fragment.getView(), R.id.fabAddRec);
        // Relies on the + button having opened a TimePickerDialog as the most recent dialog; the
        // cast fails otherwise.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the hour and minute of at reach the picker; the app chooses the date itself.
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static View row(AlarmFragment fragment, int position) {
        // Scrolling first makes the layout manager bind the row; findViewByPosition returns null
        // for a row that is not laid out.
        fragment.recyclerView.scrollToPosition(position);
        idle();
        return fragment.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    private static List<ScheduledAlarm> alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /** Scheduled alarms: trigger time by request code. */
    static TreeMap<Integer, Long> scheduled() {
        TreeMap<Integer, Long> byCode = new TreeMap<>();
        for (ScheduledAlarm alarm : alarms()) {
            // Keyed by the PendingIntent's request code, which the tests build as insert id times
            // 100 plus the day of week, e.g. id 3 on Monday (2) gives 302; if two alarms share a
            // code, only the later one's time is kept.
            byCode.put(shadowOf(alarm.operation).getRequestCode(), alarm.getTriggerAtMs());
        }
        return byCode;
    }

    /** The alarm JSON that the alarm with this request code hands to AlarmReceiver. */
    static String scheduledJson(int code) {
        for (ScheduledAlarm alarm : alarms()) {
            // The first alarm with the matching request code wins; the "alarm" extra of its saved
            // Intent holds the JSON.
            if (shadowOf(alarm.operation).getRequestCode() == code) {
                return shadowOf(alarm.operation).getSavedIntent().getStringExtra("alarm");
            }
        }
        // Reached when no alarm with that code is registered, whether it was never scheduled or
        // was cancelled.
        throw new AssertionError("no alarm " + code);
    }

    /** The next time of day h:m strictly after now. */
    static Calendar next(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // at has its seconds zeroed, so a time equal to or before now moves to tomorrow: at
        // 10:00:30, next(10, 0) first gives 10:00:00 today, which is not after now, so the result
        // is 10:00 tomorrow.
        if (!at.after(Calendar.getInstance())) {
            at.add(Calendar.DATE, 1);
        }
        return at;
    }

    /** The next day of the week (Calendar.SUNDAY..) at h:m strictly after now. */
    static Calendar nextOn(int dayOfWeek, int hour, int minute) {
        Calendar at = next(hour, minute);
        // Walks at most six days on from the next h:m, so today's weekday yields today only while
        // h:m is still ahead, and otherwise the same weekday a week later.
        while (at.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            at.add(Calendar.DATE, 1);
        }
        return at;
    }

    /** The latest toast announces trigger in alarm_set's English words (a minute may have passed). */
    static void assertNextAlarmToast(long trigger) {
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        // left shrinks while the test runs, so it can be slightly smaller than when the app made
        // the toast.
        long left = trigger - System.currentTimeMillis();
        // Accepts either rounding: if the toast was made at 120.5 s before the trigger and left
        // has since fallen to 119.5 s, untilText(left) gives 2 minutes and untilText(left + 60000)
        // gives 3.
        if (!toast.equals(untilText(left)) && !toast.equals(untilText(left + 60000))) {
            throw new AssertionError("toast \"" + toast + "\" for " + untilText(left));
        }
    }

    private static String untilText(long left) {
        // Rounds up to whole minutes: 90,000 ms gives (90,000 + 59,999) / 60,000 = 2. left must
        // round to at least one minute, since with no parts the remove below throws.
        long minutes = (left + 59999) / 60000;
        List<String> parts = new ArrayList<>();
        // Splits the count into days, hours within the day and minutes within the hour; 1500
        // minutes gives 1 day, 1 hour and 0 minutes.
        long[] counts = {minutes / 1440, minutes / 60 % 24, minutes % 60};
        for (int i = 0; i < 3; i++) {
            // Zero units are left out and a count of one stays singular, so 1500 minutes reads "1
            // day and 1 hour".
            if (counts[i] > 0) {
                parts.add(counts[i] + " " + new String[]{"day", "hour", "minute"}[i] + (counts[i] == 1 ? "" : "s"));
            }
        }
        // The last unit is joined with "and" and the rest with commas: 1501 minutes gives "1 day,
        // 1 hour and 1 minute".
        String last = parts.remove(parts.size() - 1);
        return "Alarm set for " + (parts.isEmpty() ? "" : String.join(", ", parts) + " and ") + last + " from now.";
    }

    /** UTC midnight of the local day that is days from today, as the date pickers select. */
    static long utcDay(int days) {
        Calendar local = Calendar.getInstance();
        local.add(Calendar.DATE, days);
        // MaterialDatePicker selections are UTC midnights, so the local calendar date is copied
        // field by field into a UTC calendar.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeros every field first, so the hour, minute, second and millisecond stay at
        // zero after the date is set.
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DATE));
        return utc.getTimeInMillis();
    }

    /** Selects the days in the shown Material date picker, as taps on them would, and confirms. */
    static void pickDates(FragmentActivity activity, String tag, long... utcDays) throws Exception {
        idle();
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The picker keeps its selector in a private field, reached by reflection because no
        // public call selects a day.
        Field field = MaterialDatePicker.class.getDeclaredField("dateSelector");
        field.setAccessible(true);
        Object selector = field.get(picker);
        for (long day : utcDays) {
            // Each call selects one day; with the range picker, the first call sets the start and
            // the second the end, as two taps would.
            selector.getClass().getMethod("select", long.class).invoke(selector, day);
        }
        // Pressing confirm as a user would, then idling so the app's handling of the selection
        // runs.
        picker.requireDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        idle();
    }
}
