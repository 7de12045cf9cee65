/*
 * Exercises the Timer tab: typing a length on the keypad, TimeCountdownService counting each timer
 * down and saving it to RecordDatabase, its notification posted under id 1001, and the ring from
 * TimerMusicService, whose notification uses id 311. Robolectric does not run services by itself,
 * so run() plays the system's part. At each 250 ms step it delivers queued start intents to one
 * ServiceController per service class, kept in services. It then destroys services stopped by the
 * app or by themselves, and only after that advances the main looper. openTimerTab must come
 * first, because type, row and rowTimes all work through the fragment it stores. The static state
 * of TimeCountdownService and the ring settings in AppPreference are reset before each test.
 */
package com.rensalia.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.TimerFragment;
import com.rensalia.clock.Model.TimerRecModel;
import com.rensalia.clock.Services.TimerServices.TimeCountdownService;
import com.rensalia.clock.Services.TimerServices.TimerMusicService;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Timer tab, TimeCountdownService and the time's-up ring of TimerMusicService. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TimerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Posted notifications are read through this manager's shadow, by their ids.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /** The services the test runs for the system, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The start id is shared by all services and goes up by one for each delivered intent,
     * starting at 1.
     */
    private int startId;
    /**
     * This is set by openTimerTab and stays null until then.
     */
    private TimerFragment timer;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // The service's list and the music flag are static, and outlive a test.
        TimeCountdownService.timers.clear();
        TimeCountdownService.canStartMusic = true;
        // The ring sound and vibration are set explicitly, so the ringing checks don't depend on
        // stored preferences.
        AppPreference.putString(ConstantVal.TimerCompleteSelection, app.getString(R.string.default_fireflies));
        AppPreference.putBoolean(ConstantVal.TimerCompleteVibration, true);
        // This registers a clip of 3000 ms with a 200 ms preparation delay for that URI, which
        // lets the shadow media player prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.alarm.app.tools/2131886080")),
                new ShadowMediaPlayer.MediaInfo(3000, 200));
    }

    @Test
    public void timersCountDownAndRing() throws Exception {
        openTimerTab();
        // Digits shift in from the right: 0, 01, 013, 0130, which reads as 1 min 30 s.
        type("0", "1", "3", "0");
        assertEquals("00h 01m 30s", timer.binding.timeInput.tvInputTime.getText().toString());
        timer.binding.timeInput.tvStart.performClick();
        // The first timer runs 1 s alone before the second is added, which is why the two differ
        // by 4 s and 3 s after the next run.
        run(1000);
        timer.binding.fabAddTimer.performClick();
        type("5");
        timer.binding.timeInput.tvStart.performClick();
        // Starting a timer hides the keypad until another is added with the add button.
        assertEquals(View.GONE, timer.binding.timeInput.getRoot().getVisibility());

        // The service ticks once a second: 86 s and 2 s are left.
        run(3000);
        assertEquals(List.of("00:01:26", "00:00:02"), rowTimes());
        // The stored milliseconds match the rows, because the service saves every tick.
        assertEquals(List.of(86000L, 2000L), storedTimes());
        Notification countdown = shadowOf(notifications).getNotification(1001);
        // The title here carries the shorter timer's time, and the text gives the count of timers.
        assertEquals("00:00:02", countdown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("2 Timers", countdown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertOpensTimerTab(countdown);

        // The short one is up: the ringing service plays and vibrates; with two running timers its
        // notification offers Stop all from the next tick.
        run(4000);
        // 4 s later the 5 s timer is past zero, so the ringing service has been started by now.
        TimerMusicService music = (TimerMusicService) service(TimerMusicService.class);
        assertTrue(music.mediaPlayer.isPlaying());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Index 1 of timerList is the timer added second, the 5 s one.
        assertEquals("TimesUp", timer.timerList.get(1).getStatus());
        Notification ring = shadowOf(notifications).getNotification(311);
        assertEquals(app.getString(R.string.stopAllTimer), ring.actions[0].title.toString());
        assertOpensTimerTab(ring);
        ring.actions[0].actionIntent.send();
        run(100);
        assertNull(service(TimerMusicService.class));
        assertNull(service(TimeCountdownService.class));
        // Stop all ends both services and sets both timers back to their full length, both in the
        // rows and in the stored records.
        assertEquals(List.of("00:01:30", "00:00:05"), rowTimes());
        assertEquals(List.of(90000L, 5000L), storedTimes());
        assertEquals("TimerOFF", new RecordDatabase(app).getAllTimerRecords().get(0).getStatus());

        // Alone, the short one rings with Stop and +1 min: Stop resets it.
        row(1).findViewById(R.id.relPlayPause).performClick();
        // Restarted, the 5 s timer is up within the 7 s, and being alone it offers Stop instead of
        // Stop all.
        run(7000);
        ring = shadowOf(notifications).getNotification(311);
        assertEquals(app.getString(R.string.stop), ring.actions[0].title.toString());
        ring.actions[0].actionIntent.send();
        run(100);
        assertNull(service(TimerMusicService.class));
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals(List.of("00:01:30", "00:00:05"), rowTimes());
        assertEquals("TimerOFF", timer.timerList.get(1).getStatus());

        // +1 min gives a timer that is up a new minute, and silences it.
        row(1).findViewById(R.id.relPlayPause).performClick();
        run(7000);
        ring = shadowOf(notifications).getNotification(311);
        assertEquals(app.getString(R.string.add1Min), ring.actions[1].title.toString());
        ring.actions[1].actionIntent.send();
        run(1000);
        assertNull(service(TimerMusicService.class));
        // The minute starts from zero: 60 s less the one tick in the next second gives 00:00:59,
        // and the status goes back to Pending.
        assertEquals(List.of("00:01:30", "00:00:59"), rowTimes());
        assertEquals("Pending", timer.timerList.get(1).getStatus());
    }

    /** Add 1 Minute on the countdown's own notification of the only timer, once it is up, silences it. */
    @Test
    public void addMinuteOnTheCountdownNotificationSilencesTheRing() throws Exception {
        openTimerTab();
        type("5");
        timer.binding.timeInput.tvStart.performClick();
        run(7000);
        // With 7 s run, the single 5 s timer is already ringing.
        assertTrue(((TimerMusicService) service(TimerMusicService.class)).mediaPlayer.isPlaying());
        Notification countdown = shadowOf(notifications).getNotification(1001);
        // With one timer up, the countdown notification offers Add 1 Minute as its second action.
        assertEquals("Add 1 Minute", countdown.actions[1].title.toString());
        countdown.actions[1].actionIntent.send();
        run(1000);
        assertNull(service(TimerMusicService.class));
        assertEquals("Pending", timer.timerList.get(0).getStatus());
    }

    @Test
    public void rowActions() throws Exception {
        openTimerTab();
        // Nothing typed, or only zeros: Start makes no timer.
        timer.binding.timeInput.tvStart.performClick();
        // "00" is a key of its own; a length made only of zeros starts nothing, as the empty input
        // did.
        type("0", "00");
        timer.binding.timeInput.tvStart.performClick();
        assertTrue(new RecordDatabase(app).getAllTimerRecords().isEmpty());
        // A null here also means the start queue was empty, so nothing was consumed.
        assertNull(shadowOf(app).getNextStartedService());

        // The keys give 2 min 00 s; after 2 s of run the row shows 00:01:58.
        type("2", "0", "0");
        timer.binding.timeInput.tvStart.performClick();
        run(2000);
        assertEquals(List.of("00:01:58"), rowTimes());

        // Pause holds the time, in the row, the stored row and the notification's buttons.
        row(0).findViewById(R.id.relPlayPause).performClick();
        run(2000);
        assertEquals(List.of("00:01:58"), rowTimes());
        assertFalse(new RecordDatabase(app).getAllTimerRecords().get(0).isPlaying());
        // While paused, the notification's first action becomes Resume.
        assertEquals("Resume", shadowOf(notifications).getNotification(1001).actions[0].title.toString());

        // Resume counts on; +1 min adds a minute.
        row(0).findViewById(R.id.relPlayPause).performClick();
        run(1000);
        row(0).findViewById(R.id.tvAdd1Min).performClick();
        run(250);
        // From 01:58, the ticks since Resume took 2 s off and the minute added 60 s, which leaves
        // 02:56.
        assertEquals(List.of("00:02:56"), rowTimes());

        // A title is kept by the stored row while the service goes on saving the ticks.
        row(0).findViewById(R.id.tvTitle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tieTitle)).setText("Tea");
        dialog.findViewById(R.id.tvOk).performClick();
        // The 2 s of ticks saved after the rename must not write over the title in the stored row.
        run(2000);
        assertEquals("Tea", ((TextView) row(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Tea", new RecordDatabase(app).getAllTimerRecords().get(0).getTitle());

        // Reset gives back the full length, stopped.
        row(0).findViewById(R.id.relReset).performClick();
        run(2000);
        // Reset gives back the full 2 min in the row and TimerOFF in the stored record.
        assertEquals(List.of("00:02:00"), rowTimes());
        assertEquals("TimerOFF", new RecordDatabase(app).getAllTimerRecords().get(0).getStatus());

        // Delete, once confirmed, removes the timer and its service; the keypad is back.
        row(0).findViewById(R.id.ivClose).performClick();
        // The close icon only asks; the dialog's delete button removes the timer, and the 250 ms
        // run then ends the stopped service.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        run(250);
        assertTrue(new RecordDatabase(app).getAllTimerRecords().isEmpty());
        assertNull(service(TimeCountdownService.class));
        assertEquals(View.VISIBLE, timer.binding.timeInput.getRoot().getVisibility());
    }

    /** A timer left running by a process that ended is handed to the new countdown service. */
    @Test
    public void runningTimerCountsOnInANewProcess() throws Exception {
        // The record is stored as running with 42000 ms, as if left by an earlier process, before
        // any screen exists.
        new RecordDatabase(app).insertTimerRecord(new TimerRecModel(0, "Eggs", 60000, 42000, true, 0, "Pending"));
        openTimerTab();
        run(2000);
        // Opening the tab hands the running record to a new service, and after 2 s of run both the
        // row and the store read 40 s.
        assertEquals(List.of("00:00:40"), rowTimes());
        assertEquals(List.of(40000L), storedTimes());
    }

    private void openTimerTab() throws Exception {
        // Category 2 opens the Timer page, the same value the notifications' content intents
        // carry.
        ActivityController<MainActivityNew> screen = Robolectric.buildActivity(MainActivityNew.class,
                new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 2)).setup();
        // run(100) is a single 250 ms step, which delivers any service the screen started on
        // opening.
        run(100);
        for (Object fragment : screen.get().getSupportFragmentManager().getFragments()) {
            // The last TimerFragment found is kept; with none, timer stays as it was.
            if (fragment instanceof TimerFragment) {
                timer = (TimerFragment) fragment;
            }
        }
    }

    private static void assertOpensTimerTab(Notification notification) {
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivityNew.class.getName(), tap.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check.
        assertEquals(2, tap.getIntExtra("LastOpenCategory", -1));
    }

    private void type(String... keys) {
        View keyboard = timer.binding.timeInput.keyboard.getRoot();
        for (String key : keys) {
            // Each key is found by the view id named "tv" plus the key text, so "00" clicks tv00.
            int id = timer.getResources().getIdentifier("tv" + key, "id", app.getPackageName());
            keyboard.findViewById(id).performClick();
        }
    }

    private View row(int position) {
        // A change reaches the list's rows at its next frame, which the clock may not have reached
        // yet: the list is laid out now, as that frame would do.
        RecyclerView list = timer.binding.rvTimers;
        // The list is measured and laid out at its current size, so the adapter's changes reach
        // its holders now.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition gives null for a position that isn't laid out, and the
        // call then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rowTimes() {
        List<String> times = new ArrayList<>();
        // There is one entry per timerList item in adapter order, read from the laid-out rows.
        for (int i = 0; i < timer.timerList.size(); i++) {
            times.add(((TextView) row(i).findViewById(R.id.tvTime)).getText().toString());
        }
        return times;
    }

    private List<Long> storedTimes() {
        List<Long> times = new ArrayList<>();
        // The times are given in the order the database returns the records.
        for (TimerRecModel model : new RecordDatabase(app).getAllTimerRecords()) {
            times.add(model.getCurrentTime());
        }
        return times;
    }

    private Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> controller = services.get(cls.getName());
        // The result is null for a service never started or already ended by run.
        return controller == null ? null : controller.get();
    }

    /**
     * Advances the clock in small steps, playing the system's part for the services after each:
     * starts them, hands them their intents (parcelled, as the system does) and ends them when
     * stopped.
     */
    private void run(long millis) throws Exception {
        // Steps round up to 250 ms: run(100) is one step and run(1000) is four.
        for (long step = 0; step < millis; step += 250) {
            // Starts are delivered before stops, so an intent queued before a stop still reaches
            // the service before it is destroyed.
            for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
                deliver(intent);
            }
            for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
                end(intent.getComponent().getClassName());
            }
            // The key set is copied because end removes entries while the loop runs.
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    end(name);
                }
            }
            // The looper moves only after the services are up to date, so ticks posted by a new
            // service run in this step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private void deliver(Intent sent) throws Exception {
        Parcel parcel = Parcel.obtain();
        // Sending the intent through a Parcel gives the service a copy, as a real start would, not
        // the sender's object.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The extras are unparcelled with the app's class loader so that TimerRecModel extras can
        // be read.
        intent.setExtrasClassLoader(TimerRecModel.class.getClassLoader());
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            // The first intent for a class creates the service; later intents go to that same
            // instance.
            controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, controller);
        }
        // Each delivery calls onStartCommand with a fresh start id.
        controller.withIntent(intent).startCommand(0, ++startId);
    }

    private void end(String name) {
        // Removal happens before destroy, so service() returns null at once; an unknown name is
        // ignored.
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
    }
}
