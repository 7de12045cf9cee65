/*
 * Stores alarms in RecordDatabase and schedules them with CustomAlarmManager, then plays the
 * system's part by firing the scheduled PendingIntents from ShadowAlarmManager. The tests then
 * check what the receivers, AlarmPlayActivity and AlarmService do after the ring, through the
 * Snooze and Stop paths, the volume keys, auto-silence and boot. Scheduled alarms are found by the
 * receiver class they target and by request code, which is insertId * 100 plus the weekday for a
 * ring, or plus the weekday * 10 for a snooze. Each step is followed by idle(), because the
 * receivers and the screen act through tasks posted to the main looper. Static state in
 * AlarmSound, AlarmFragment and ConstantVal outlives a test, so setUp resets it first.
 */
package com.rensalia.clock.ringing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.media.MediaPlayer;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.AlarmManager.AlarmReceiver;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmService;
import com.rensalia.clock.AlarmManager.alarmPlayer.AlarmSound;
import com.rensalia.clock.AlarmManager.receivers.SnoozeReceiver;
import com.rensalia.clock.AlarmManager.receivers.StopReceiver;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * An alarm stored and scheduled as the Alarm tab does it rings when the system fires the
 * PendingIntent CustomAlarmManager set, and is snoozed, stopped and re-armed from each entry.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmRingsTest {
    /**
     * JUnit makes a new instance for each test, so these are looked up again from that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Before
    public void setUp() {
        // With the choreographer paused, frames run only as the looper clock moves, which is why
        // idle() advances time instead of only draining the queue.
        ShadowChoreographer.setPaused(true);
        // A fresh process: no player or alarm list left from an earlier ring.
        AlarmSound.instance = null;
        AlarmFragment.records = null;
        AlarmFragment.recordAdapter = null;
        AlarmFragment.snoozeInfo = null;
        // allAlarmMilliList is cleared in place rather than replaced, so any holder of the same
        // list sees it empty too.
        ConstantVal.allAlarmMilliList.clear();
        // Without audio permission the default tone is the app's raw tone, played by its id.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.alarm.app.tools/2131886080")),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The current minute moved by the given minutes. */
    static Calendar minute(int plus) {
        // Seconds and milliseconds are zeroed to match the minute precision of the stored "hh:mm
        // a" text, so trigger times compare exactly; at 10:07:42, minute(5) gives 10:12:00.000,
        // and add() carries over into the hour or the day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.MINUTE, plus);
        return c;
    }

    /** The time text the Alarm tab's time picker stores. */
    static String text(Calendar c) {
        // Twelve-hour text in the default locale, such as "07:05 PM"; the tests lower-case AM/PM
        // wherever the app shows it in lower case.
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(c.getTime());
    }

    static String today() {
        // Locale.US gives the three-letter English weekday, such as "Mon", the form the days field
        // takes (see "Mon,Wed" in the boot test).
        return new SimpleDateFormat("EEE", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** Stores and schedules an alarm with the default tone and vibration, as quick-add does. */
    private AlarmRecModel create(String time, String days, String pause, String snoozeMinutes) {
        String sound = app.getString(R.string.default_fireflies);
        // The model passed to insertRecord carries id 0, so a second model is built with the
        // returned id; scheduling needs the real id because every request code is derived from it.
        long id = new RecordDatabase(app).insertRecord(new AlarmRecModel(0L, time, days, "Gym", sound, "true", "true", "false", "", pause, "false", "", snoozeMinutes));
        AlarmRecModel alarm = new AlarmRecModel(id, time, days, "Gym", sound, "true", "true", "false", "", pause, "false", "", snoozeMinutes);
        new CustomAlarmManager(app).scheduleAlarm(alarm);
        return alarm;
    }

    private AlarmRecModel stored(long insertId) {
        // Reads the row back from the database instead of using the test's model, so it sees what
        // the receivers wrote; gives null when no row has that id.
        for (AlarmRecModel alarm : new RecordDatabase(app).getAllAlarms()) {
            if (alarm.getInsertId() == insertId) return alarm;
        }
        return null;
    }

    private List<ScheduledAlarm> slots(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        // The receiver is identified by the class name in the PendingIntent's saved Intent, so
        // ring, snooze and auto-stop alarms can be told apart.
        for (ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    private ScheduledAlarm slot(int requestCode) {
        for (ScheduledAlarm alarm : slots(AlarmReceiver.class)) {
            // Needs an exact request-code match and gives null when none is scheduled; the tests
            // use that null to prove an alarm was cancelled.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
        }
        return null;
    }

    /** The first AlarmReceiver slot of the alarm (its codes are insertId * 100 + offset). */
    private ScheduledAlarm slotOf(AlarmRecModel alarm) {
        for (ScheduledAlarm scheduled : slots(AlarmReceiver.class)) {
            // Integer division strips the offset: with insertId 3, a Thursday ring code 305 and a
            // Thursday snooze code 350 both give 3. This works because the largest offset,
            // Saturday 7 * 10 = 70, stays below 100.
            if (shadowOf(scheduled.operation).getRequestCode() / 100 == alarm.getInsertId()) return scheduled;
        }
        return null;
    }

    private static int dayOfWeek(Calendar c) {
        // Calendar counts SUNDAY as 1 through SATURDAY as 7; this number is the offset in the
        // request codes.
        return c.get(Calendar.DAY_OF_WEEK);
    }

    /** Runs what is due; a frame passes too, since an open alarm screen's redraw holds tasks back. */
    private void idle() {
        // Moves the main looper's clock 100 ms forward and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private Notification ringing() {
        // Id 1 is the ringing notification; the shadow gives null when none is posted, and
        // assertSilenced depends on that.
        return shadowOf(notifications).getNotification(1);
    }

    /** The system fires the alarm; with the screen on the full-screen intent shows the screen. */
    private AlarmPlayActivity ring(ScheduledAlarm alarm) {
        shadowOf(alarmManager).fireAlarm(alarm);
        idle();
        // Robolectric does not launch a full-screen intent itself, so the screen is built from the
        // Intent saved in that PendingIntent.
        Intent screen = shadowOf(ringing().fullScreenIntent).getSavedIntent();
        AlarmPlayActivity activity = Robolectric.buildActivity(AlarmPlayActivity.class, screen).setup().get();
        idle();
        return activity;
    }

    private void send(PendingIntent pendingIntent) throws Exception {
        // Robolectric delivers the Snooze or Stop broadcast on the main looper, so the receiver
        // runs only at the idle that follows.
        pendingIntent.send();
        idle();
    }

    private void assertSilenced() {
        assertNull(ringing());
        // AlarmSound.instance must already exist, so this is only called after a ring.
        assertNull(AlarmSound.instance.mediaPlayer);
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void firedAlarmShowsScreenAndNotificationAndPlaysToneWithVibration() {
        // With the screen reported off, the receiver starts AlarmPlayActivity itself, as checked
        // below, instead of leaving it to the full-screen intent.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        Calendar at = minute(0);
        AlarmRecModel alarm = create(text(at), "", "", "");
        List<ScheduledAlarm> scheduled = slots(AlarmReceiver.class);
        // A one-off alarm with empty days gets exactly one AlarmReceiver slot.
        assertEquals(1, scheduled.size());

        shadowOf(alarmManager).fireAlarm(scheduled.get(0));
        idle();

        // With the screen off the receiver opens the alarm screen itself.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmPlayActivity.class.getName(), screen.getComponent().getClassName());
        AlarmPlayActivity activity = Robolectric.buildActivity(AlarmPlayActivity.class, screen).setup().get();
        assertEquals(text(at), activity.binding.tvAlarmTime.getText().toString());
        assertEquals("Gym", activity.binding.tvAlarmLable.getText().toString());

        Notification notification = ringing();
        assertEquals("Gym", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Snooze", notification.actions[0].title.toString());
        assertEquals("Stop", notification.actions[1].title.toString());
        assertEquals(AlarmPlayActivity.class.getName(), shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // A swipe sends the same stop as the Stop action.
        assertEquals(notification.actions[1].actionIntent, notification.deleteIntent);

        idle();
        // Tone and vibration are checked only after a further idle, so any start they post after
        // the screen is set up has run.
        assertTrue(AlarmSound.instance.mediaPlayer.isPlaying());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // The screen's "alarm" extra is the model serialized as Gson JSON; matching the insertId
        // shows it is the alarm that was created.
        assertEquals(alarm.getInsertId(), new com.google.gson.Gson().fromJson(screen.getStringExtra("alarm"), AlarmRecModel.class).getInsertId());
    }

    @Test
    public void pausedAlarmStaysSilentAndIsReArmedForNextWeek() {
        Calendar at = minute(0);
        SimpleDateFormat date = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DATE, 3);
        // The pause text is two "d MMM yyyy" dates joined by "-", running from today to three days
        // ahead, so a ring today falls inside it.
        String pause = date.format(Calendar.getInstance().getTime()) + "-" + date.format(end.getTime());
        AlarmRecModel alarm = create(text(at), today(), pause, "");
        // This is the ring code for today; for example, insertId 2 on a Tuesday (3) gives 203.
        int code = (int) alarm.getInsertId() * 100 + dayOfWeek(at);

        shadowOf(alarmManager).fireAlarm(slot(code));
        idle();

        assertNull(ringing());
        assertNull(shadowOf(app).getNextStartedActivity());
        at.add(Calendar.WEEK_OF_YEAR, 1);
        // The re-armed alarm reuses the same request code, one week later to the minute.
        assertEquals(at.getTimeInMillis(), slot(code).triggerAtTime);
    }

    @Test
    public void snoozeFromScreenSetsSnoozeAlarmAfterOwnMinutesAndShowsUpcomingNotice() {
        Calendar at = minute(0);
        AlarmRecModel alarm = create(text(at), "", "", "5");
        AlarmPlayActivity activity = ring(slots(AlarmReceiver.class).get(0));

        activity.binding.linSnooze.performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertSilenced();
        at.add(Calendar.MINUTE, 5);
        // The weekday is taken from the snooze time, not the ring time, so a snooze that crosses
        // midnight gets the next day's code; insertId 2 snoozed into a Tuesday gives 230.
        ScheduledAlarm snooze = slot((int) alarm.getInsertId() * 100 + dayOfWeek(at) * 10);
        assertEquals(at.getTimeInMillis(), snooze.triggerAtTime);
        AlarmRecModel row = stored(alarm.getInsertId());
        assertEquals("true", row.getIsSnooz());
        // The stored snooze text is "EEE, hh:mm a" with am/pm in lower case, such as "Tue, 07:05
        // pm".
        assertEquals(new SimpleDateFormat("EEE, hh:mm a", Locale.US).format(at.getTime()).replace("AM", "am").replace("PM", "pm"), row.getSnoozTime());

        // Id 121 is the upcoming-alarm notice. Its content intent opens the main screen on
        // category 0 with the Alarm menu selected.
        Notification upcoming = shadowOf(notifications).getNotification(121);
        assertEquals("Upcoming alarm", upcoming.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(upcoming.contentIntent).getSavedIntent();
        assertEquals(MainActivityNew.class.getName(), open.getComponent().getClassName());
        assertEquals(0, open.getIntExtra("LastOpenCategory", -1));
        assertEquals(app.getString(R.string.menu_alarm), open.getStringExtra(ConstantVal.SELECTED_MENU));
    }

    @Test
    public void snoozeOfSnoozeFromNotificationCountsOnFromSnoozeTime() throws Exception {
        // Settings never opened: the default snooze length.
        Calendar at = minute(0);
        AlarmRecModel alarm = create(text(at), "", "", "");
        ring(slots(AlarmReceiver.class).get(0));

        send(ringing().actions[0].actionIntent);
        assertSilenced();
        // Empty snooze minutes come to 10 minutes, as asserted here.
        at.add(Calendar.MINUTE, 10);
        ScheduledAlarm snooze = slot((int) alarm.getInsertId() * 100 + dayOfWeek(at) * 10);
        assertEquals(at.getTimeInMillis(), snooze.triggerAtTime);
        Notification upcoming = shadowOf(notifications).getNotification(121);
        assertEquals(0, shadowOf(upcoming.contentIntent).getSavedIntent().getIntExtra("LastOpenCategory", -1));

        // The snooze rings with the snooze time and is snoozed again from there.
        AlarmPlayActivity again = ring(snooze);
        // The snooze ring shows the snooze time in lower-case am/pm, not the alarm's own time.
        assertEquals(text(at).replace("AM", "am").replace("PM", "pm"), again.binding.tvAlarmTime.getText().toString());
        send(ringing().actions[0].actionIntent);
        // A second 10 minutes is added to the first snooze time, so the new snooze lands 20
        // minutes after the original ring, not 10 minutes after the current time.
        at.add(Calendar.MINUTE, 10);
        assertEquals(at.getTimeInMillis(), slot((int) alarm.getInsertId() * 100 + dayOfWeek(at) * 10).triggerAtTime);
        assertEquals("true", stored(alarm.getInsertId()).getIsSnooz());
    }

    @Test
    public void snoozeThatCannotReadItsSnoozeTimeSwitchesOffAndCancelsThePendingSnooze() throws Exception {
        Calendar at = minute(0);
        AlarmRecModel alarm = create(text(at), "", "", "5");
        ring(slots(AlarmReceiver.class).get(0));
        send(ringing().actions[0].actionIntent);
        at.add(Calendar.MINUTE, 5);
        int code = (int) alarm.getInsertId() * 100 + dayOfWeek(at) * 10;
        assertNotNull(slot(code));

        // A snooze time without its weekday gives no time to snooze to: the alarm is switched off.
        AlarmRecModel snoozed = stored(alarm.getInsertId());
        // Plain "hh:mm a" text drops the weekday that the "EEE, hh:mm a" snooze form starts with.
        snoozed.setSnoozTime(text(at));
        // The model goes to SnoozeReceiver directly, as Gson JSON under "passSnoozeData".
        app.sendBroadcast(new Intent(app, SnoozeReceiver.class).putExtra("passSnoozeData", new com.google.gson.Gson().toJson(snoozed))
                .putExtra(ConstantVal.ALARM_TYPE, ConstantVal.OTHER_ALARM));
        idle();

        assertEquals("false", stored(alarm.getInsertId()).getAlarmIsOn());
        // The snooze set earlier, under the same code, is removed together with switching the
        // alarm off.
        assertNull(slot(code));
    }

    @Test
    public void secondAlarmStopsAndFreesTheStillRingingFirstTone() {
        // One and two minutes ahead keep both alarms in the future, with different ids and so
        // different slots.
        AlarmRecModel first = create(text(minute(1)), "", "", "");
        AlarmRecModel second = create(text(minute(2)), "", "", "");
        ring(slotOf(first));
        MediaPlayer firstTone = AlarmSound.instance.mediaPlayer;
        assertTrue(firstTone.isPlaying());

        // The second alarm fires while the first tone is still playing.
        shadowOf(alarmManager).fireAlarm(slotOf(second));
        idle();

        // END is the shadow state after release(), so the first player was freed and not merely
        // paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(firstTone).getState());
        assertTrue(AlarmSound.instance.mediaPlayer.isPlaying());
    }

    @Test
    public void alarmServiceRestartedWithoutIntentPlaysTheDefaultTone() {
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        // The system restarts the sticky service with no intent.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        idle();
        assertTrue(service.mediaPlayer.isPlaying());
        // Ends the service directly, since no controller lifecycle call does it here.
        service.onDestroy();
    }

    @Test
    public void stopFromScreenReArmsRepeatingAlarmForItsNextDay() {
        Calendar at = minute(0);
        AlarmRecModel alarm = create(text(at), today(), "", "");
        int code = (int) alarm.getInsertId() * 100 + dayOfWeek(at);
        AlarmPlayActivity activity = ring(slot(code));
        // The fired slot has gone from the shadow's schedule, so a slot found under this code
        // after Stop must have been set by Stop.
        assertNull(slot(code));

        activity.binding.linStop.performClick();
        idle();

        assertTrue(activity.isFinishing());
        assertSilenced();
        at.add(Calendar.WEEK_OF_YEAR, 1);
        assertEquals(at.getTimeInMillis(), slot(code).triggerAtTime);
        // A repeating alarm stays switched on after Stop.
        assertEquals("true", stored(alarm.getInsertId()).getAlarmIsOn());
    }

    @Test
    public void stopFromNotificationSwitchesOneOffAlarmOff() throws Exception {
        AlarmRecModel alarm = create(text(minute(1)), "", "", "");
        AlarmPlayActivity activity = ring(slots(AlarmReceiver.class).get(0));

        // actions[1] is Stop.
        send(ringing().actions[1].actionIntent);

        assertTrue(activity.isFinishing());
        assertSilenced();
        assertEquals("false", stored(alarm.getInsertId()).getAlarmIsOn());
        // A one-off alarm keeps no AlarmReceiver slot after Stop.
        assertTrue(slots(AlarmReceiver.class).isEmpty());
    }

    @Test
    public void volumeKeySnoozesOrStopsAsTheSettingSays() {
        AlarmRecModel first = create(text(minute(0)), "", "", "5");
        // The setting holds the text of the chosen string resource, not a key.
        AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, app.getString(R.string.snoozeLow));
        AlarmPlayActivity activity = ring(slots(AlarmReceiver.class).get(0));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle();
        assertSilenced();
        assertEquals("true", stored(first.getInsertId()).getIsSnooz());

        AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, app.getString(R.string.stopLow));
        AlarmRecModel second = create(text(minute(2)), "", "", "");
        // The first alarm's snooze slot is also an AlarmReceiver slot, so the second alarm's slot
        // is picked by its id.
        activity = ring(slotOf(second));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        idle();
        assertSilenced();
        assertEquals("false", stored(second.getInsertId()).getAlarmIsOn());

        // "Control volume" leaves the keys to the default handling; the alarm rings on.
        AppPreference.putString(ConstantVal.VOLUME_BUTTON_ACTION, app.getString(R.string.control_volume));
        create(text(minute(3)), "", "", "");
        activity = ring(slots(AlarmReceiver.class).get(0));
        // onKeyDown returning false hands the key to the default handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(AlarmSound.instance.mediaPlayer.isPlaying());
    }

    @Test
    public void autoSilenceStopsTheAlarmAfterTheSetMinutes() {
        // putInt takes the value first: 5 minutes under AUTO_SILENCE_KEY.
        AppPreference.putInt(5, ConstantVal.AUTO_SILENCE_KEY);
        AlarmRecModel alarm = create(text(minute(1)), "", "", "");
        // The time is taken before the ring, so the measured delay includes the ring's own
        // processing.
        long before = System.currentTimeMillis();
        ring(slots(AlarmReceiver.class).get(0));

        List<ScheduledAlarm> autoStop = slots(StopReceiver.class);
        assertEquals(1, autoStop.size());
        long delay = autoStop.get(0).triggerAtTime - before;
        // The window is 300000 ms up to 310000 ms, allowing up to 10 s of test time after the
        // start time was taken.
        assertTrue(delay >= 5 * 60000L && delay < 5 * 60000L + 10000L);
        shadowOf(alarmManager).fireAlarm(autoStop.get(0));
        idle();

        assertSilenced();
        assertEquals("false", stored(alarm.getInsertId()).getAlarmIsOn());
    }

    @Test
    public void nextRingCancelsAPendingAutoSilence() {
        AppPreference.putInt(5, ConstantVal.AUTO_SILENCE_KEY);
        create(text(minute(1)), "", "", "");
        ring(slots(AlarmReceiver.class).get(0));
        assertEquals(1, slots(StopReceiver.class).size());

        // Auto-silence switched off: the earlier alarm's auto-stop must not stop the next one.
        AppPreference.putInt(0, ConstantVal.AUTO_SILENCE_KEY);
        create(text(minute(2)), "", "", "");
        ring(slots(AlarmReceiver.class).get(0));
        // With no StopReceiver slot left, the pending auto-stop was cancelled, not just left to
        // fire later.
        assertTrue(slots(StopReceiver.class).isEmpty());
    }

    @Test
    public void bootCompletedReArmsStoredAlarms() {
        Calendar at = minute(0);
        String sound = app.getString(R.string.default_fireflies);
        RecordDatabase db = new RecordDatabase(app);
        // Rows are inserted without scheduling, so any slot found afterwards was set by the boot
        // handling.
        long repeating = db.insertRecord(new AlarmRecModel(0L, text(at), "Mon,Wed", "", sound, "true", "true", "false", "", "", "false", "", ""));
        long off = db.insertRecord(new AlarmRecModel(0L, text(at), "Fri", "", sound, "true", "false", "false", "", "", "false", "", ""));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();

        // MONDAY is 2 and WEDNESDAY is 4, giving codes id*100+2 and id*100+4 whatever day the test
        // runs on.
        assertNotNull(slot((int) repeating * 100 + Calendar.MONDAY));
        assertNotNull(slot((int) repeating * 100 + Calendar.WEDNESDAY));
        // The row stored as switched off gets no Friday (6) slot.
        assertNull(slot((int) off * 100 + Calendar.FRIDAY));
    }
}
