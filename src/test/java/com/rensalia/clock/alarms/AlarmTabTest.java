/*
 * Robolectric tests of the Alarm tab. Each test opens MainActivityNew on the tab and acts on a row
 * or the + button through AlarmScreens. It then checks three views of the same alarm: the
 * RecordDatabase row, the PendingIntents in the shadow AlarmManager keyed by request code, and the
 * row texts or the latest toast. Request codes follow one rule throughout: the insert id times 100
 * plus Calendar.DAY_OF_WEEK for a day's alarm, or plus ten times it for a snooze. setUp clears the
 * app's statics, and tearDown closes every activity and restores the default zone and locale that
 * some tests change.
 */
package com.rensalia.clock.alarms;

import static com.rensalia.clock.alarms.AlarmScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alarm.app.tools.R;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/** The Alarm tab's list, quick-add, row actions and next-alarm toast. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTabTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to tvSunday and SATURDAY (7)
     * to tvSaturday.
     */
    private static final int[] DAY_IDS = {R.id.tvSunday, R.id.tvMonday, R.id.tvTuesDay, R.id.tvWednesDay,
            R.id.tvThursDay, R.id.tvFriday, R.id.tvSaturday};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put it
     * back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        freshProcess();
    }

    @After
    public void tearDown() {
        closeAll();
        // Restored even after a failed assertion, so a changed zone or locale cannot shift the
        // expected times of later tests.
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /** The app set to a language without English AM/PM or month names, on a device west of UTC. */
    private void koreanInLosAngeles() {
        // Built before PreferencesHelper.editor is used on the next line.
        new PreferencesHelper(app);
        // commit() writes synchronously, so the language is stored before the activity starts.
        PreferencesHelper.editor.putString("language_code", "ko").commit();
        // Robolectric's alarm manager restores the zone of its first use before later tests.
        shadowOf(app.getSystemService(AlarmManager.class));
        // Los Angeles lies west of UTC, so a date picker's UTC midnight is the previous evening in
        // local time; reading it as a local instant would give the day before.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
    }

    private static Calendar minutesFromNow(int minutes) {
        // next zeroes the seconds and moves a passed minute to tomorrow: minutesFromNow(2) usually
        // falls today, while minutesFromNow(-2) has already passed and falls tomorrow at that
        // minute.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        return next(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    }

    private AlarmRecModel stored() {
        // The tests that call this hold exactly one alarm.
        return new RecordDatabase(app).getAllAlarms().get(0);
    }

    private static String date(Calendar day) {
        // The app stores dates in this English form in any language, e.g. "5 Mar 2030".
        return new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(day.getTime());
    }

    @Test
    public void quickAddedAlarmsAreListedScheduledAndAnnounced() {
        AlarmFragment fragment = openAlarmTab();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llNoAlarmContainer).getVisibility());

        click(fragment.getView(), R.id.fabAddRec);
        // The picker opens an hour ahead, as an hour of the day.
        assertEquals((Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24,
                shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
        // Dismissed without saving, so no alarm comes from this first look at the picker.
        ShadowDialog.getLatestDialog().dismiss();

        // The first time is two minutes ahead today, and the second is two minutes ago, which next
        // moves to tomorrow.
        Calendar[] times = {minutesFromNow(2), minutesFromNow(-2)};
        quickAdd(fragment, times[0]);
        quickAdd(fragment, times[1]);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.llNoAlarmContainer).getVisibility());
        // This toast comes from the second add, so it announces a time about a day ahead.
        assertNextAlarmToast(times[1].getTimeInMillis());

        TreeMap<Integer, Long> scheduled = scheduled();
        assertEquals(2, scheduled.size());
        for (int i = 0; i < 2; i++) {
            // Relies on getAllAlarms returning rows in insert order, matching the order of times.
            AlarmRecModel alarm = new RecordDatabase(app).getAllAlarms().get(i);
            // The stored time is 12-hour English text such as "07:30 PM".
            assertEquals(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(times[i].getTime()), alarm.getTime());
            View row = row(fragment, i);
            // The row shows noon's hour as 12 and midnight's as 00.
            String hour = times[i].get(Calendar.AM_PM) == Calendar.AM ? "KK:mm" : "hh:mm";
            assertEquals(new SimpleDateFormat(hour, Locale.ENGLISH).format(times[i].getTime()), text(row, R.id.tvTime));
            // Only the day of month is compared, which is enough to tell today from tomorrow
            // because both times are within a day of now.
            boolean today = times[i].get(Calendar.DATE) == Calendar.getInstance().get(Calendar.DATE);
            assertEquals(app.getString(today ? R.string.today : R.string.tommorrow), text(row, R.id.tvDays));
            // E.g. insert id 1 with a Tuesday time (3) gives 103.
            int code = (int) alarm.getInsertId() * 100 + times[i].get(Calendar.DAY_OF_WEEK);
            assertEquals(Long.valueOf(times[i].getTimeInMillis()), scheduled.get(code));
        }
    }

    @Test
    public void repeatDaysScheduleOneAlarmPerDay() throws Exception {
        AlarmFragment fragment = openAlarmTab();
        // Two minutes ago, so each weekday's alarm falls on that weekday's next occurrence and
        // never on today.
        Calendar at = minutesFromNow(-2);
        int hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE);
        quickAdd(fragment, at);
        long id = stored().getInsertId();

        // Each tap rebinds the row, so row() is looked up again rather than reused.
        click(row(fragment, 0), R.id.tvMonday);
        click(row(fragment, 0), R.id.tvWednesDay);
        assertEquals("Mon,Wed", stored().getDaysName());
        // One PendingIntent per selected day, each at that weekday's next occurrence of the hour
        // and minute.
        assertEquals(Map.of((int) id * 100 + Calendar.MONDAY, nextOn(Calendar.MONDAY, hour, minute).getTimeInMillis(),
                (int) id * 100 + Calendar.WEDNESDAY, nextOn(Calendar.WEDNESDAY, hour, minute).getTimeInMillis()), scheduled());
        // The toast after the second tap names whichever of the two days comes first.
        assertNextAlarmToast(Math.min(nextOn(Calendar.MONDAY, hour, minute).getTimeInMillis(),
                nextOn(Calendar.WEDNESDAY, hour, minute).getTimeInMillis()));
        assertEquals("Mon,Wed", text(row(fragment, 0), R.id.tvDays));

        // Monday's ring, stopped from its notification, keeps both days, also after a reboot.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.alarm.app.tools/" + R.raw.alarm_music)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The alarm sound was registered with ShadowMediaPlayer above, so the ringing screen's
        // player has media info for it.
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Fires only Monday's PendingIntent and leaves Wednesday's registered.
            if (shadowOf(alarm.operation).getRequestCode() == (int) id * 100 + Calendar.MONDAY) shadowOf(alarms).fireAlarm(alarm);
        }
        idle();
        // Notification id 1 is posted by the ringing alarm; its actions[1] intent is sent as a tap
        // on that button would.
        shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1).actions[1].actionIntent.send();
        idle();
        // Stopping a repeating alarm must leave the day that rang in the stored days.
        assertEquals("Mon,Wed", stored().getDaysName());
        assertEquals("Mon,Wed", text(row(fragment, 0), R.id.tvDays));
        // Emptying the alarm manager first shows that the boot broadcast rebuilds both days from
        // the database.
        alarms.cancelAll();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(Set.of((int) id * 100 + Calendar.MONDAY, (int) id * 100 + Calendar.WEDNESDAY), scheduled().keySet());

        // Tapping a selected day again deselects it and cancels only that day's PendingIntent.
        click(row(fragment, 0), R.id.tvMonday);
        assertEquals("Wed", stored().getDaysName());
        assertEquals(Map.of((int) id * 100 + Calendar.WEDNESDAY, nextOn(Calendar.WEDNESDAY, hour, minute).getTimeInMillis()), scheduled());
    }

    @Test
    public void aDateMakesAOneOffAlarmRingOnThatDay() throws Exception {
        // Korean text and a zone west of UTC check that the date is stored in English and taken as
        // the local day.
        koreanInLosAngeles();
        AlarmFragment fragment = openAlarmTab();
        Calendar at = minutesFromNow(2);
        quickAdd(fragment, at);
        long id = stored().getInsertId();

        // On a one-off alarm this button opens the single-date picker tagged MATERIAL_DATE_PICKER.
        click(row(fragment, 0), R.id.ivAddDate);
        pickDates(fragment.requireActivity(), "MATERIAL_DATE_PICKER", utcDay(3));
        // at is two minutes ahead, so day is the same minute three days later.
        Calendar day = (Calendar) at.clone();
        day.add(Calendar.DATE, 3);
        assertEquals(date(day), stored().getScheduleDate());
        // A dated alarm keeps only the PendingIntent for the weekday of that date.
        assertEquals(Map.of((int) id * 100 + day.get(Calendar.DAY_OF_WEEK), day.getTimeInMillis()), scheduled());
        assertEquals(date(day), text(row(fragment, 0), R.id.tvDays));
        assertNextAlarmToast(day.getTimeInMillis());

        // The same button now removes the date: the alarm rings at its next time again.
        click(row(fragment, 0), R.id.ivAddDate);
        // On an alarm that has a date, the button clears the date instead of opening the picker.
        assertEquals("", stored().getScheduleDate());
        // Back to a single PendingIntent at the alarm's first time, two minutes after the test
        // began.
        assertEquals(Map.of((int) id * 100 + at.get(Calendar.DAY_OF_WEEK), at.getTimeInMillis()), scheduled());

        click(row(fragment, 0), R.id.ivAddDate);
        // Picking today stores today's date, and the row then shows the today string instead of
        // the date.
        pickDates(fragment.requireActivity(), "MATERIAL_DATE_PICKER", utcDay(0));
        assertEquals(date(Calendar.getInstance()), stored().getScheduleDate());
        assertEquals(app.getString(R.string.today), text(row(fragment, 0), R.id.tvDays));
    }

    @Test
    public void aPauseSkipsTheRepeatDaysInItsRange() throws Exception {
        koreanInLosAngeles();
        AlarmFragment fragment = openAlarmTab();
        // Two minutes ago, so an alarm on today's weekday next rings in seven days.
        Calendar at = minutesFromNow(-2);
        int hour = at.get(Calendar.HOUR_OF_DAY), minute = at.get(Calendar.MINUTE);
        Calendar today = Calendar.getInstance(), tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        quickAdd(fragment, at);
        long id = stored().getInsertId();
        // Selects the weekday of today and then the weekday of tomorrow.
        click(row(fragment, 0), DAY_IDS[today.get(Calendar.DAY_OF_WEEK) - 1]);
        click(row(fragment, 0), DAY_IDS[tomorrow.get(Calendar.DAY_OF_WEEK) - 1]);

        // Paused today and tomorrow: tomorrow's alarm is skipped, today's day rings next week.
        click(row(fragment, 0), R.id.ivAddDate);
        // On a repeating alarm the button opens the range picker tagged DATE_PICKER; today becomes
        // the start of the pause and tomorrow its end.
        pickDates(fragment.requireActivity(), "DATE_PICKER", utcDay(0), utcDay(1));
        // Stored as "start-end" in the English date form, e.g. "1 Mar 2030-2 Mar 2030".
        assertEquals(date(today) + "-" + date(tomorrow), stored().getPauseDuraration());
        // next() lands tomorrow, so nextOn walks six more days to today's weekday, exactly a week
        // from today.
        long nextWeek = nextOn(today.get(Calendar.DAY_OF_WEEK), hour, minute).getTimeInMillis();
        // Tomorrow's weekday matches next()'s result at once, so this is tomorrow at the same
        // minute.
        long nextDay = nextOn(tomorrow.get(Calendar.DAY_OF_WEEK), hour, minute).getTimeInMillis();
        assertEquals(Map.of((int) id * 100 + today.get(Calendar.DAY_OF_WEEK), nextWeek,
                (int) id * 100 + tomorrow.get(Calendar.DAY_OF_WEEK), nextDay), scheduled());
        assertNextAlarmToast(nextWeek);
        // The row reads the now string, then the pause's end as day and full English month.
        assertEquals(app.getString(R.string.now) + " - " + new SimpleDateFormat("d MMMM", Locale.ENGLISH).format(tomorrow.getTime()),
                text(row(fragment, 0), R.id.tvDatesDif));

        // A second tap removes the pause, and the toast then names tomorrow's time.
        click(row(fragment, 0), R.id.ivAddDate);
        assertEquals("", stored().getPauseDuraration());
        assertNextAlarmToast(nextDay);
    }

    @Test
    public void aRepeatingAlarmWithADateShowsItsPauseUntilTheDayBefore() {
        // Inserted straight into the database: repeating on Monday, dated 5 Mar 2030, with no
        // pause.
        new RecordDatabase(app).insertRecord(new AlarmRecModel(0, "06:00 PM", "Mon", "", app.getString(R.string.default_fireflies),
                "true", "true", "false", "5 Mar 2030", "", "false", "", ""));
        // The row shows a pause from now until the day before the date, so 5 March gives "4
        // March".
        assertEquals(app.getString(R.string.now) + " - 4 March", text(row(openAlarmTab(), 0), R.id.tvDatesDif));
    }

    @Test
    public void storedDaysDatesAndSnoozesAreScheduledAndCancelledInAnyLanguage() {
        // A Korean default locale, so reading the stored English day and date text must not depend
        // on the locale.
        Locale.setDefault(Locale.KOREAN);
        // Used directly, with no activity, to check how the manager reads stored text.
        CustomAlarmManager manager = new CustomAlarmManager(app);
        // Days written with a space after the comma.
        manager.scheduleAlarm(new AlarmRecModel(3, "07:30 AM", "Mon, Wed", "", "", "true", "true", "false", "", "", "false", "", ""));
        // Id 3: Monday (2) gives 302 and Wednesday (4) gives 304.
        assertEquals(Map.of(300 + Calendar.MONDAY, nextOn(Calendar.MONDAY, 7, 30).getTimeInMillis(),
                300 + Calendar.WEDNESDAY, nextOn(Calendar.WEDNESDAY, 7, 30).getTimeInMillis()), scheduled());

        // A date alarm set from its stored English text, and cleared again once it rang.
        Calendar day = next(9, 0);
        day.add(Calendar.DATE, 3);
        // Id 4, with no repeat days, dated three days ahead at 09:00.
        AlarmRecModel dated = new AlarmRecModel(4, "09:00 AM", "", "", "", "true", "true", "false", date(day), "", "false", "", "");
        // E.g. a Friday date (6) gives 406.
        int code = 400 + day.get(Calendar.DAY_OF_WEEK);
        manager.scheduleAlarmForModel(dated);
        assertEquals(Long.valueOf(day.getTimeInMillis()), scheduled().get(code));
        // Cancels the dated alarm's PendingIntent and leaves the two day alarms of id 3.
        manager.removeExistingAlarm(dated, "FromAlramPlay StopRec");
        assertFalse(scheduled().containsKey(code));

        // A snooze whose time already passed today rings tomorrow, and is cancelled there.
        Calendar passed = minutesFromNow(-2);
        String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(passed.getTime());
        // Id 5 is snoozing; its snooze text names Monday, yet the expected key below comes from
        // the day the passed time next falls on.
        AlarmRecModel snoozing = new AlarmRecModel(5, time, "", "", "", "true", "true", "false", "", "", "true", "Mon, " + time, "");
        manager.scheduleSnoozeAlarm(snoozing);
        // A snooze code uses ten times the weekday: if tomorrow is Thursday (5), this gives 550.
        assertTrue(scheduled().containsKey(500 + passed.get(Calendar.DAY_OF_WEEK) * 10));
        manager.cancelSnoozeAlarm(snoozing);
        // Only the two day alarms of id 3 remain, so neither the snooze nor the date left an alarm
        // behind.
        assertEquals(Set.of(300 + Calendar.MONDAY, 300 + Calendar.WEDNESDAY), scheduled().keySet());
    }

    @Test
    public void rowActionsChangeTheStoredAlarm() {
        // A one-off alarm that is snoozing, as the ringing screen leaves it.
        Calendar at = minutesFromNow(2);
        // Formatted the way the app stores times, as English "hh:mm a".
        String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(at.getTime());
        RecordDatabase database = new RecordDatabase(app);
        // Inserted as snoozing, with a snooze text of the short weekday, a comma and the time;
        // Locale.US keeps the weekday in English.
        long id = database.insertRecord(new AlarmRecModel(0, time, "", "", app.getString(R.string.default_fireflies),
                "true", "true", "false", "", "", "true", new SimpleDateFormat("EEE, ", Locale.US).format(at.getTime()) + time, ""));
        // Scheduled before the tab opens, so the tab finds a snooze already pending.
        new CustomAlarmManager(app).scheduleSnoozeAlarm(database.getAllAlarms().get(0));
        AlarmFragment fragment = openAlarmTab();
        // Snooze code: id times 100 plus ten times today's weekday, e.g. id 1 on a Monday gives
        // 120.
        int snoozeCode = (int) id * 100 + Calendar.getInstance().get(Calendar.DAY_OF_WEEK) * 10;
        assertTrue(scheduled().containsKey(snoozeCode));

        // Cancelling the snooze of a one-off alarm also switches it off.
        click(row(fragment, 0), R.id.tvSnoozeInfo);
        // stored() is read after each click so the database is checked, not only the row.
        assertEquals("false", stored().getIsSnooz());
        assertEquals("false", stored().getAlarmIsOn());
        assertTrue(scheduled().isEmpty());
        // With nothing scheduled, the row shows the notScheduled string instead of a day.
        assertEquals(app.getString(R.string.notScheduled), text(row(fragment, 0), R.id.tvDays));

        // Switching the alarm on again schedules the one-off at its stored time, two minutes after
        // the test began.
        click(row(fragment, 0), R.id.swDays);
        assertEquals("true", stored().getAlarmIsOn());
        int code = (int) id * 100 + at.get(Calendar.DAY_OF_WEEK);
        assertEquals(Map.of(code, at.getTimeInMillis()), scheduled());

        click(row(fragment, 0), R.id.ivLabelIcon);
        // The label dialog is the latest dialog, the one the icon opened.
        Dialog label = ShadowDialog.getLatestDialog();
        ((TextView) label.findViewById(R.id.tieTitle)).setText("Gym");
        label.findViewById(R.id.tvOk).performClick();
        // Lets the dialog's OK handling finish before the database is read.
        idle();
        assertEquals("Gym", stored().getTitle());
        assertEquals("Gym", text(row(fragment, 0), R.id.tvLabes));

        // The ringing alarm reads the flag from the alarm's PendingIntent.
        click(row(fragment, 0), R.id.rbVibrate);
        // The vibrate toggle writes "false" to the record.
        assertEquals("false", stored().getVibrationOn());
        // The PendingIntent for that code now carries the record's JSON with the new flag.
        assertTrue(scheduledJson(code).contains("\"vibrationOn\":\"false\""));

        // Off again: every PendingIntent of the alarm is cancelled.
        click(row(fragment, 0), R.id.swDays);
        assertEquals("false", stored().getAlarmIsOn());
        assertTrue(scheduled().isEmpty());

        // Deleting removes the record and its alarms and shows the empty-list view again.
        click(row(fragment, 0), R.id.llDelete);
        assertTrue(new RecordDatabase(app).getAllAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llNoAlarmContainer).getVisibility());
    }
}
