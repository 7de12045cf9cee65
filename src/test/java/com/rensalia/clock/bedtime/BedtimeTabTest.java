/*
 * Drives the app's main screen under Robolectric with the Bedtime tab open, and checks what its
 * sheets, managers and receivers leave behind: alarms in the shadow AlarmManager, posted
 * notifications, the wake-up JSON in AppPreference and the texts of the tab's views. The tests
 * share static app state (the AlarmSound player, AlarmFragment fields, ConstantVal lists, the
 * provider's events), so setUp clears it before each test, and tearDown restores the default zone
 * and locale that some tests change. The helpers build minute-aligned Calendars, walk the wake-up
 * sheet through time, day chips, sound and switch, and find scheduled alarms by receiver class and
 * request code. next() works out the trigger time each slot is expected to carry. The main looper
 * moves only when idle() advances it.
 */
package com.rensalia.clock.bedtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.AlarmManager.AlarmReceiver;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.AlarmManager.WakeupAlarmManager;
import com.rensalia.clock.AlarmManager.WakeupAlarmReceiver;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmSound;
import com.rensalia.clock.BedTimeManager.SleepTimeManager;
import com.rensalia.clock.BedTimeManager.SleepTimeReceiver;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Fragments.BedTimeFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.SleepTimeModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.LayDaysNameSelectionBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The Bedtime tab, opened from the main screen, sets the wake-up alarm (which shows in
 * the Alarm tab and rings like other alarms) and the bedtime reminder, and shows the overview with
 * tomorrow's calendar events.
 */
@RunWith(RobolectricTestRunner.class)
public class BedtimeTabTest {
    /**
     * Picked in the wake-up sheet and registered with ShadowMediaPlayer in setUp so the alarm
     * player can prepare it; the sheet is expected to show it as "low_hum".
     */
    private static final String SOUND = "android.resource://com.alarm.app.tools/raw/sleep_1_low_hum";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    /**
     * Captured when the test object is built, before any test changes it, so tearDown can put the
     * zone and locale back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    /**
     * Set by openBedtimeTab; setWakeup reads it, so a test must open the tab before calling
     * setWakeup.
     */
    private ActivityController<MainActivityNew> main;
    /**
     * Stays null if no BedTimeFragment is attached when openBedtimeTab looks for one.
     */
    private BedTimeFragment bedtime;

    /** Calendar events the stand-in for the phone's calendar provider lists. */
    public static class CalendarStandIn extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the tests see the same rows.
         * Each row holds id, title, start millis and end millis, in the cursor's column order.
         */
        static final List<Object[]> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, arguments and sort are all ignored: every query returns every
            // row in the order it was added. The overview test's result, two of three events with
            // Dentist before Lunch, therefore depends only on what the caller filters and sorts.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                    CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND});
            for (Object[] event : events) cursor.addRow(event);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing here: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // These statics outlive a single test in the same JVM. The ringing test reads
        // AlarmSound.instance, and without this reset it could see a player left over from an
        // earlier test.
        AlarmSound.instance = null;
        AlarmFragment.records = null;
        AlarmFragment.recordAdapter = null;
        AlarmFragment.snoozeInfo = null;
        // allAlarmMilliList is static, so alarm times from earlier tests would otherwise carry
        // over.
        ConstantVal.allAlarmMilliList.clear();
        CalendarStandIn.events.clear();
        // Registers CalendarStandIn under the calendar authority, so calendar queries made during
        // the test are answered from its events list.
        Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
        // ShadowMediaPlayer can only prepare a data source that has registered info. This one gets
        // a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(SOUND)), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // Without this, the Sunday test's GMT+14 zone or the Korean locale would change Calendar
        // and SimpleDateFormat output in later tests.
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    private void idle() {
        // Runs the main-looper tasks that fall due within the next 100 ms of looper time. Callers
        // that wait for a view repeat it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The main screen on the Bedtime tab, as a tap on the bedtime notification opens it. */
    private void openBedtimeTab() {
        // The "LastOpenCategory" extra of 4 starts on the Bedtime page, the same pager index the
        // reminder test expects from the notification's intent. setup() takes the activity through
        // create, start, resume and visible.
        main = Robolectric.buildActivity(MainActivityNew.class, new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 4)).setup();
        idle();
        // The fragment is found by type among the manager's fragments; if several match, the last
        // one wins.
        for (Object fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BedTimeFragment) bedtime = (BedTimeFragment) fragment;
        }
    }

    /**
     * Now, with seconds and milliseconds zeroed, shifted by whole days. This lets it equal trigger
     * times that carry no seconds: at 13:05:42.317, minute(1) gives tomorrow at 13:05:00.000.
     */
    static Calendar minute(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    private static String dayName(Calendar c) {
        // Locale.US keeps the abbreviation English ("Mon", "Sun"), the form the models' day fields
        // take in these tests, even when the default locale is Korean.
        return new SimpleDateFormat("EEE", Locale.US).format(c.getTime());
    }

    private void pickTime(View timeText, Calendar at) {
        timeText.performClick();
        // The click on the time text must have opened a TimePickerDialog; the cast fails if the
        // latest dialog is of another type.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Only the hour and minute of at are used; its date is ignored.
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        // OK delivers the time to the picker's listener, and idle lets any updates it posts run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static TextView chip(LayDaysNameSelectionBinding days, Calendar c) {
        TextView[] chips = {days.sundayText, days.mondayText, days.tuesdayText, days.wednesdayText,
                days.thursdayText, days.fridayText, days.saturdayText};
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 indexes this
        // Sunday-first array; a Wednesday (4) picks chips[3], wednesdayText.
        return chips[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Get started, then the wake-up sheet: time (null keeps it), days, a sound, switch on. */
    private void setWakeup(Calendar at, Calendar... days) {
        // "Get started" has to be tapped before the wake-up row. If days is empty, no chip is
        // clicked and only the time and sound are set.
        BedTimeFragment.binding.tvGetStart.performClick();
        BedTimeFragment.binding.llWakeUp.performClick();
        if (at != null) pickTime(bedtime.wakeupDialogBinding.tvWakeUpTimeD, at);
        for (Calendar day : days) chip(bedtime.wakeupDialogBinding.weekNameItem, day).performClick();

        // The chooser activity is never run. The test sets the ConstantVal pick flags itself and
        // returns RESULT_OK with an empty intent, so the sheet can only be getting its sound name
        // from those statics.
        bedtime.wakeupDialogBinding.tvSoundNameD.performClick();
        ShadowActivity shadow = shadowOf(main.get());
        // peek leaves the result request queued, and receiveResult then answers that same intent.
        Intent chooser = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(SelectAlarmMusicActivity.class.getName(), chooser.getComponent().getClassName());
        ConstantVal.isSoundPicked = true;
        ConstantVal.pickedSoundName = SOUND;
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals("low_hum", bedtime.wakeupDialogBinding.tvSoundNameD.getText().toString());

        // The switch comes last, after the time, days and sound are set, and the slots are read
        // only after the idle that follows.
        bedtime.wakeupDialogBinding.swWakeupD.performClick();
        idle();
    }

    /**
     * Keeps the scheduled alarms whose PendingIntent's saved intent names the given receiver
     * class. An alarm whose intent has no component would throw a NullPointerException here.
     */
    private List<ScheduledAlarm> slots(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    /**
     * Returns the alarm with this request code, or null if there is none; a caller that then reads
     * triggerAtTime throws. The tests build codes as weekday plus an offset, for example Monday
     * (2) + 110 = 112 for a wake-up slot.
     */
    private ScheduledAlarm slot(Class<?> receiver, int requestCode) {
        for (ScheduledAlarm alarm : slots(receiver)) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
        }
        return null;
    }

    /** The next time after now on the given day at the given minute. */
    private static long next(Calendar day, Calendar at) {
        // Cloned so the caller's calendar keeps its own time.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, at.get(Calendar.MINUTE));
        // A time at or before now moves forward exactly one week. If it is Thursday 10:00 and day
        // is this week's Monday with at set to 06:30, that Monday has passed, so the result is
        // next Monday at 06:30.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) c.add(Calendar.WEEK_OF_YEAR, 1);
        return c.getTimeInMillis();
    }

    private Notification ringing() {
        // Id 1 is the ringing notification. getNotification returns null once it is cancelled, and
        // the snooze and stop checks rely on that.
        return shadowOf(notifications).getNotification(1);
    }

    private WakeupAlarmModel storedWakeup() {
        // Parses the stored wake-up JSON, so the assertions check what was saved rather than what
        // the views show.
        return new Gson().fromJson(AppPreference.getString(ConstantVal.WAKEUP_ALARM_JSON), WakeupAlarmModel.class);
    }

    @Test
    public void wakeupAlarmSetOnBedtimeTabIsScheduledForBothDaysAndShownInAlarmTab() {
        // Monday and Wednesday are set within the current week as the default locale counts it.
        // next() moves a day that has already passed one week ahead, which matches the slot only
        // if the app picks the same week.
        openBedtimeTab();
        Calendar at = minute(0);
        at.set(Calendar.HOUR_OF_DAY, 6);
        at.set(Calendar.MINUTE, 30);
        Calendar monday = minute(0);
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Calendar wednesday = minute(0);
        wednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        setWakeup(at, monday, wednesday);

        // One slot for each chosen day, and no others for this receiver.
        assertEquals(2, slots(WakeupAlarmReceiver.class).size());
        assertEquals(next(monday, at), slot(WakeupAlarmReceiver.class, Calendar.MONDAY + 110).triggerAtTime);
        assertEquals(next(wednesday, at), slot(WakeupAlarmReceiver.class, Calendar.WEDNESDAY + 110).triggerAtTime);
        assertEquals(SOUND, storedWakeup().getSoundName());
        assertEquals("06:30", BedTimeFragment.binding.tvWakeUpTime.getText().toString());

        // Page 0 is the Alarm tab. Its wake-up header can take several looper steps to appear, so
        // the loop idles up to 40 times (4 seconds of looper time) until it is visible.
        main.get().binding.viewPager.setCurrentItem(0, false);
        View header = main.get().findViewById(R.id.llWakeUpConataioner);
        for (int i = 0; i < 40 && (header == null || header.getVisibility() != View.VISIBLE); i++) {
            idle();
            header = main.get().findViewById(R.id.llWakeUpConataioner);
        }
        // If the header never appears, header is still null here, and the test fails with a
        // NullPointerException rather than an assertion error.
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("06:30", ((TextView) header.findViewById(R.id.tvTime)).getText().toString());
        // The days are joined by a bare comma, in week order.
        assertEquals("Mon,Wed", ((TextView) header.findViewById(R.id.tvDays)).getText().toString());

        // Edited there like a row: its switch turns it off.
        header.findViewById(R.id.swDays).performClick();
        // Turning it off from the Alarm tab removes both weekday slots and saves "false" in the
        // stored model.
        assertTrue(slots(WakeupAlarmReceiver.class).isEmpty());
        assertEquals("false", storedWakeup().getAlarmIsOn());
    }

    @Test
    public void wakeupAlarmRingsSnoozesAndStops() throws Exception {
        // Set before the tab opens; the snooze below is expected exactly 10 minutes after the ring
        // minute.
        AppPreference.putInt(10, "SnoozMinuts");
        openBedtimeTab();
        Calendar at = minute(0);
        Calendar other = minute(2);
        // The days are today and two days ahead. fireAlarm sends today's PendingIntent at once,
        // whatever its trigger time.
        setWakeup(at, at, other);
        int day = at.get(Calendar.DAY_OF_WEEK);

        shadowOf(alarmManager).fireAlarm(slot(WakeupAlarmReceiver.class, day + 110));
        idle();
        Notification notification = ringing();
        assertEquals(app.getString(R.string.alarm), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The full-screen intent is what opens the ringing screen, so the activity is built from
        // its saved intent to check the label.
        AlarmPlayActivity screen = Robolectric.buildActivity(AlarmPlayActivity.class, shadowOf(notification.fullScreenIntent).getSavedIntent()).setup().get();
        assertEquals(app.getString(R.string.wakeupAlarm), screen.binding.tvAlarmLable.getText().toString());
        idle();
        // The player is checked only after an idle, so any start it posts has run.
        assertTrue(AlarmSound.instance.mediaPlayer.isPlaying());

        // actions[0] snoozes. It is expected to cancel notification 1, release the player and
        // schedule a snooze slot.
        notification.actions[0].actionIntent.send();
        idle();
        assertNull(ringing());
        assertNull(AlarmSound.instance.mediaPlayer);
        at.add(Calendar.MINUTE, 10);
        // The snooze code is the weekday of the snooze time plus 10100. At 23:55 on a Tuesday, the
        // snooze falls at 00:05 on Wednesday (4) and is found under 10104.
        ScheduledAlarm snooze = slot(WakeupAlarmReceiver.class, at.get(Calendar.DAY_OF_WEEK) + 10100);
        assertEquals(at.getTimeInMillis(), snooze.triggerAtTime);
        assertEquals("true", storedWakeup().getIsSnooz());

        shadowOf(alarmManager).fireAlarm(snooze);
        idle();
        assertTrue(AlarmSound.instance.mediaPlayer.isPlaying());
        // actions[1] stops the snoozed ring and clears the stored snooze flag.
        ringing().actions[1].actionIntent.send();
        idle();
        assertNull(ringing());
        assertNull(AlarmSound.instance.mediaPlayer);
        assertEquals("false", storedWakeup().getIsSnooz());
    }

    @Test
    public void bedtimeReminderPostsNotificationThatOpensBedtimeTabAndReArmsNextWeek() throws Exception {
        // Today and the day three ahead each get a reminder slot, with request code 50 plus the
        // weekday.
        openBedtimeTab();
        Calendar at = minute(0);
        Calendar other = minute(3);
        BedTimeFragment.binding.tvGetStart.performClick();
        BedTimeFragment.binding.llBedtime.performClick();
        pickTime(bedtime.bedtimeDialogBinding.tvBedTimeD, at);
        chip(bedtime.bedtimeDialogBinding.weekNameItem, at).performClick();
        chip(bedtime.bedtimeDialogBinding.weekNameItem, other).performClick();
        bedtime.bedtimeDialogBinding.swBedTimeD.performClick();

        int today = 50 + at.get(Calendar.DAY_OF_WEEK);
        // The other day lies in the future, so next() leaves it in this week.
        assertEquals(next(other, at), slot(SleepTimeReceiver.class, 50 + other.get(Calendar.DAY_OF_WEEK)).triggerAtTime);
        shadowOf(alarmManager).fireAlarm(slot(SleepTimeReceiver.class, today));
        idle();

        // The reminder is posted under id 51.
        Notification reminder = shadowOf(notifications).getNotification(51);
        assertEquals(app.getString(R.string.sleepTimeContent), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After firing, today's slot is expected one week later at the same minute, not left
        // empty.
        at.add(Calendar.WEEK_OF_YEAR, 1);
        assertEquals(at.getTimeInMillis(), slot(SleepTimeReceiver.class, today).triggerAtTime);

        // The reminder's content intent reopens the main screen on pager item 4, the Bedtime tab.
        MainActivityNew opened = Robolectric.buildActivity(MainActivityNew.class, shadowOf(reminder.contentIntent).getSavedIntent()).setup().get();
        assertEquals(4, opened.binding.viewPager.getCurrentItem());
    }

    @Test
    public void overviewShowsTimesSleepLengthNextWakeupDayAndTomorrowsEvents() {
        // Granted before the tab opens, so the first load can read the calendar.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        Calendar tomorrow = minute(1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 14);
        // Lunch is added before Dentist and the provider keeps that order, so Dentist coming first
        // further down shows the tab sorting by start time. The event three days out must be left
        // off.
        CalendarStandIn.events.add(new Object[]{1L, "Lunch", tomorrow.getTimeInMillis(), tomorrow.getTimeInMillis() + 3600000L});
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        CalendarStandIn.events.add(new Object[]{2L, "Dentist", tomorrow.getTimeInMillis(), tomorrow.getTimeInMillis() + 1800000L});
        Calendar later = minute(3);
        CalendarStandIn.events.add(new Object[]{3L, "Later", later.getTimeInMillis(), later.getTimeInMillis() + 1800000L});
        openBedtimeTab();

        // Both switched on at the times Get started begins with; the wake-up alarm on tomorrow.
        BedTimeFragment.binding.tvGetStart.performClick();
        // The bedtime sheet is switched on without changing its time, which the overview shows as
        // 10:00 pm.
        BedTimeFragment.binding.llBedtime.performClick();
        bedtime.bedtimeDialogBinding.swBedTimeD.performClick();
        Calendar wake = minute(1);
        // A null time keeps the sheet's starting time (06:00), and only tomorrow's chip is chosen.
        setWakeup(null, wake);
        wake.set(Calendar.HOUR_OF_DAY, 6);
        wake.set(Calendar.MINUTE, 0);
        // Tomorrow at 06:00 is always in the future, so next() adds no week.
        assertEquals(next(wake, wake), slot(WakeupAlarmReceiver.class, wake.get(Calendar.DAY_OF_WEEK) + 110).triggerAtTime);

        assertEquals("10:00", BedTimeFragment.binding.tvBedtimeTime.getText().toString());
        assertEquals("pm", BedTimeFragment.binding.tvBedtimeTType.getText().toString());
        assertEquals("06:00", BedTimeFragment.binding.tvWakeUpTime.getText().toString());
        String nextDay = new SimpleDateFormat("EEEE", Locale.US).format(wake.getTime());
        // From 22:00 to 06:00 is 8 hours. The day is the full English name of the wake-up day,
        // after a bullet.
        assertEquals("8 hours \u2022 Next alarm on " + nextDay, BedTimeFragment.binding.tvScheduleDesc.getText().toString());

        assertEquals(View.VISIBLE, BedTimeFragment.binding.llUpComingEventOnContainer.getVisibility());
        assertEquals(2, BedTimeFragment.binding.llEventsView.getChildCount());
        assertEquals("Dentist", ((TextView) BedTimeFragment.binding.llEventsView.getChildAt(0).findViewById(R.id.tvEventName)).getText().toString());
        assertEquals("Lunch", ((TextView) BedTimeFragment.binding.llEventsView.getChildAt(1).findViewById(R.id.tvEventName)).getText().toString());
        // The date box shows tomorrow's day of the month in two digits, in the default locale.
        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(tomorrow.getTime()), BedTimeFragment.binding.tvDate.getText().toString());
    }

    @Test
    public void withoutCalendarPermissionThePromptShowsAndAllowingListsNoEventsBox() {
        // With READ_CALENDAR not granted, the prompt container shows and the events container is
        // hidden.
        openBedtimeTab();
        assertEquals(View.VISIBLE, BedTimeFragment.binding.llUpComingEventOFFContainer.getVisibility());
        assertEquals(View.GONE, BedTimeFragment.binding.llUpComingEventOnContainer.getVisibility());

        BedTimeFragment.binding.tvUComingContinue.performClick();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The grant takes effect only after the activity pauses and resumes; with no rows in the
        // provider, the empty-events box shows.
        main.pause().resume();
        idle();

        assertEquals(View.VISIBLE, BedTimeFragment.binding.llUpComingEventOnContainer.getVisibility());
        assertEquals(View.VISIBLE, BedTimeFragment.binding.llNoEventBox.getVisibility());
    }

    @Test
    public void sundayAlarmsSetOnAWeekdayRingOnTheComingSundayWhereWeeksStartOnMonday() {
        // Robolectric's alarm manager restores the zone of its first use before later tests.
        shadowOf(alarmManager);
        // GMT+14 puts the local date as far ahead as it can go. If it is Sunday there, GMT-12,
        // which is 26 hours behind, cannot also be on Sunday, so today is never Sunday and the
        // coming Sunday is 1 to 6 days ahead.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+14"));
        if (minute(0).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) TimeZone.setDefault(TimeZone.getTimeZone("GMT-12"));
        // Locale.UK starts weeks on Monday, so a Sunday in the current week lies after today's
        // weekday.
        Locale.setDefault(Locale.UK);
        // 07:30 today, then moved day by day in the loop below until it reaches the coming Sunday.
        Calendar sunday = minute(0);
        sunday.set(Calendar.HOUR_OF_DAY, 7);
        sunday.set(Calendar.MINUTE, 30);
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DATE, 1);

        // All three managers are called directly for Sunday. Their slots are expected under 50 + 1
        // = 51, 110 + 1 = 111 and 300 + 1 = 301, all at the same Sunday 07:30.
        new SleepTimeManager(app).scheduleSleepAlarm(new SleepTimeModel("07:30 AM", "true", "Sun"), "Sun");
        new WakeupAlarmManager(app).scheduleDayAlarm(new WakeupAlarmModel("", "07:30 AM", "true", "Sun", "", "true", SOUND, "false", "false", "", ""), "Sun");
        new CustomAlarmManager(app).scheduleAlarm(new AlarmRecModel(3, "07:30 AM", "Sun", "", "", "true", "true", "false", "", "", "false", "", ""));
        assertEquals(sunday.getTimeInMillis(), slot(SleepTimeReceiver.class, 50 + Calendar.SUNDAY).triggerAtTime);
        assertEquals(sunday.getTimeInMillis(), slot(WakeupAlarmReceiver.class, 110 + Calendar.SUNDAY).triggerAtTime);
        assertEquals(sunday.getTimeInMillis(), slot(AlarmReceiver.class, 300 + Calendar.SUNDAY).triggerAtTime);
    }

    @Test
    public void bedtimeReminderReArmsNextWeekInAnyLanguage() {
        // A Korean default locale, while the stored time is written in English 12-hour form (such
        // as "07:05 PM") and the day as an English abbreviation.
        Locale.setDefault(Locale.KOREAN);
        Calendar at = minute(0);
        String json = new Gson().toJson(new SleepTimeModel(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(at.getTime()), "true", dayName(at)));
        // The receiver is called directly with the action and the "SleepTime" JSON extra it reads.
        // It is expected to re-arm today's slot exactly one week later.
        new SleepTimeReceiver().onReceive(app, new Intent(app, SleepTimeReceiver.class)
                .setAction("com.alarm.clock.alarmManager.AlarmPlayScreen.SLEEP_ACTION").putExtra("SleepTime", json));
        at.add(Calendar.WEEK_OF_YEAR, 1);
        assertEquals(at.getTimeInMillis(), slot(SleepTimeReceiver.class, 50 + at.get(Calendar.DAY_OF_WEEK)).triggerAtTime);
    }

    @Test
    public void aWakeupSnoozeThatFallsTomorrowIsCancelled() {
        // Two minutes before now, formatted in English 12-hour form, with a snooze flag of "true".
        Calendar passed = minute(0);
        passed.add(Calendar.MINUTE, -2);
        String time = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(passed.getTime());
        WakeupAlarmManager manager = new WakeupAlarmManager(app);
        manager.scheduleSnooze(new WakeupAlarmModel("", time, "true", "Mon", "", "true", SOUND, "false", "true", "Mon, " + time, "10"));
        // scheduleSnooze leaves exactly one wake-up slot, and cancelSnoozeAlarm removes it.
        assertEquals(1, slots(WakeupAlarmReceiver.class).size());
        manager.cancelSnoozeAlarm();
        assertTrue(slots(WakeupAlarmReceiver.class).isEmpty());
    }
}
