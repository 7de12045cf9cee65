/*
 * Drives the Stopwatch tab of MainActivityNew under Robolectric, moving the main looper's clock by
 * hand, and checks the shown time, the laps, and the values kept in AppPreference. When the screen
 * is left, StopWatchService takes over, and its notification posted under id 41 becomes the
 * control: its first action toggles PAUSE/START, and its second is LAP while running and RESET
 * once paused. Robolectric does not run started services itself, so the test builds each service
 * from the intent the app started and destroys it when the app stops it. The screen and the
 * service share their state only through AppPreference: swTimerMilliSeconds, swTimerSeconds and
 * the laps list. Time reaches the code only through idle, and through direct jumps of the system
 * clock.
 */
package com.rensalia.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Adapter.LapsAdapter;
import com.rensalia.clock.Fragments.StopwatchFragment;
import com.rensalia.clock.Services.StopWatchServices.StopWatchService;
import com.rensalia.clock.Utility.AppPreference;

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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Stopwatch tab, its laps, and the hand-over to StopWatchService's notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class StopwatchTest {
    /**
     * The same application backs the activity, the service controllers and the shadows that record
     * started services and posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        // With the Choreographer paused, frame callbacks run only as the looper's clock is moved
        // past them, so the idle steps decide when frames and ticks run.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void lapsInTheAppAndFromTheNotification() throws Exception {
        // The extra selects the ViewPager page, and 3 is the page checked after the notification
        // tap as well.
        ActivityController<MainActivityNew> screen = open(new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 3));
        // The fragment is fetched once and used until the screen is rebuilt; after the rebuild it
        // is looked up again.
        StopwatchFragment stopwatch = stopwatch(screen);

        stopwatch.binding.relPlayPause.performClick();
        idle(3200);
        stopwatch.binding.relLap.performClick();
        idle(1500);
        stopwatch.binding.relLap.performClick();
        // Pausing at once, with no idle after the second lap, makes the running total equal the
        // second lap's total, 4.65 s.
        stopwatch.binding.relPlayPause.performClick();
        idle(100);
        // Ticks count the time that passed since the last by the clock. The first, posted 1 ms after
        // the tap, runs at this test's next 50 ms step, so the stored time is that of the last tick,
        // 50 ms before each tap.
        assertEquals("00:04", stopwatch.binding.tvTime.getText().toString());
        // The hundredths come from 4.65 s: 3.15 s before the first lap plus 1.50 s before the
        // second.
        assertEquals("65", stopwatch.binding.tvMillies.getText().toString());
        // The newest row is the lap under way; the two laps taken are below it.
        assertEquals(List.of("# 3 00 00.00 00 04.65", "# 2 00 01.50 00 04.65", "# 1 00 03.15 00 03.15"), laps(stopwatch));

        // Running again, the user leaves the screen: the service takes over with its notification.
        stopwatch.binding.relPlayPause.performClick();
        // Leaving the foreground while running is what makes the screen start StopWatchService,
        // seen here as the next started service.
        screen.pause().stop();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StopWatchService.class.getName(), started.getComponent().getClassName());
        // The service runs from the captured intent with start id 1; the id is 2 for the second
        // start below.
        ServiceController<StopWatchService> service = Robolectric.buildService(StopWatchService.class, started).create().startCommand(0, 1);
        idle(1000);
        Notification notification = shadowOf(notifications).getNotification(41);
        // 4.65 s at the hand-over plus the 1 s idled is about 5.6 s, which the notification shows
        // in whole seconds as 00:05.
        assertEquals("Lap 3 : 00:05", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("PAUSE", notification.actions[0].title.toString());

        // LAP then PAUSE from the notification; the time stands still and START/RESET are offered.
        notification.actions[1].actionIntent.send();
        // idle(10) still runs one whole 50 ms step, so the lap is handled before PAUSE is sent.
        idle(10);
        notification.actions[0].actionIntent.send();
        idle(2000);
        notification = shadowOf(notifications).getNotification(41);
        assertEquals("Lap 4 : 00:05", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("START", notification.actions[0].title.toString());
        assertEquals("RESET", notification.actions[1].title.toString());

        // START there runs on at the tick's pace: 3 s of running add 3 s.
        long paused = AppPreference.getLong("swTimerMilliSeconds");
        notification.actions[0].actionIntent.send();
        idle(3000);
        notification = shadowOf(notifications).getNotification(41);
        // After 3 s the first action is PAUSE again, and it freezes the value for an exact
        // comparison.
        notification.actions[0].actionIntent.send();
        idle(100);
        assertEquals(paused + 3000, AppPreference.getLong("swTimerMilliSeconds"));
        notification = shadowOf(notifications).getNotification(41);

        // Tapping the notification opens the Stopwatch tab with the time and laps restored.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        screen.destroy();
        screen = open(tap);
        stopwatch = stopwatch(screen);
        idle(1000);
        assertEquals(3, screen.get().binding.viewPager.getCurrentItem());
        // 5.60 s at the pause plus the 3 s run gives about 8.6 s, shown as 00:08.
        assertEquals("00:08", stopwatch.binding.tvTime.getText().toString());
        // The service's first tick, too, ran 50 ms late, behind a frame: the lap taken 1 s after the
        // hand-over reads its last tick, 0.95 s in.
        assertEquals(List.of("# 3 00 00.95 00 05.60", "# 2 00 01.50 00 04.65", "# 1 00 03.15 00 03.15"), laps(stopwatch).subList(1, 4));
        // Reopening the screen stops the service; Robolectric only records that stop, so the test
        // destroys the service itself.
        assertEquals(StopWatchService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();

        // Reset clears the time and the laps.
        stopwatch.binding.relReset.performClick();
        assertCleared(stopwatch);

        // So does RESET on the notification, once paused there: the service ends, the screen clears.
        stopwatch.binding.relPlayPause.performClick();
        idle(1000);
        screen.pause().stop();
        service = Robolectric.buildService(StopWatchService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        // PAUSE first: RESET is the second action only once the notification shows the paused
        // state.
        shadowOf(notifications).getNotification(41).actions[0].actionIntent.send();
        idle(100);
        shadowOf(notifications).getNotification(41).actions[1].actionIntent.send();
        idle(100);
        // RESET ends the service through stopSelf, not through a stop from the screen.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The same fragment comes back to the foreground and must read the cleared time and laps
        // left by the service.
        screen.start().resume();
        assertCleared(stopwatch);
    }

    @Test
    public void countsTheTimeThatPassedAndTheNotificationResetStays() throws Exception {
        ActivityController<MainActivityNew> screen = open(new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 3));
        StopwatchFragment stopwatch = stopwatch(screen);
        stopwatch.binding.relPlayPause.performClick();
        idle(1000);
        // The main thread is held up for 2 s and no tick runs: the time still passed, on the screen
        // and, below, in the service.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle(100);
        assertEquals("00:03", stopwatch.binding.tvTime.getText().toString());
        screen.pause().stop();
        ServiceController<StopWatchService> service = Robolectric.buildService(StopWatchService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(1000);

        long before = AppPreference.getLong("swTimerMilliSeconds");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        idle(1000);
        // The 5 s jump plus the 1 s idled makes 6000 ms, with 100 ms allowed for the tick that
        // falls at either end.
        assertEquals(before + 6000, AppPreference.getLong("swTimerMilliSeconds"), 100);

        // PAUSE then RESET there: the stopped service leaves the time at zero.
        shadowOf(notifications).getNotification(41).actions[0].actionIntent.send();
        idle(100);
        shadowOf(notifications).getNotification(41).actions[1].actionIntent.send();
        idle(100);
        service.destroy();
        // Both stored fields must be back at zero after the service has been destroyed.
        assertEquals(0, AppPreference.getLong("swTimerMilliSeconds"));
        assertEquals(0, AppPreference.getLong("swTimerSeconds"));
    }

    /**
     * Posted updates run during the 100 ms idle; the check then covers the time, the hidden record
     * container and the empty stored laps list.
     */
    private static void assertCleared(StopwatchFragment stopwatch) {
        idle(100);
        assertEquals("00:00", stopwatch.binding.tvTime.getText().toString());
        assertEquals(View.GONE, stopwatch.binding.llRecordContainer.getVisibility());
        assertTrue(AppPreference.getLapsList().isEmpty());
    }

    private ActivityController<MainActivityNew> open(Intent intent) {
        // setup() takes the activity through create, start and resume, and the 100 ms idle then
        // runs the tasks those steps posted.
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class, intent).setup();
        idle(100);
        return controller;
    }

    private static StopwatchFragment stopwatch(ActivityController<MainActivityNew> screen) {
        // The first StopwatchFragment among the fragment manager's fragments is returned; with
        // none the test fails with a clear AssertionError.
        for (Object fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StopwatchFragment) {
                return (StopwatchFragment) fragment;
            }
        }
        throw new AssertionError("no stopwatch tab");
    }

    /** The rows of the laps list, newest first as the list shows them, each bound as the list binds it. */
    private static List<String> laps(StopwatchFragment stopwatch) {
        RecyclerView list = stopwatch.binding.rvLaps;
        LapsAdapter adapter = (LapsAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Adapter positions are read from last to first, so the returned list is in the reverse of
        // the adapter's order.
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            // Each row is bound into a fresh holder of view type 0 rather than read from the
            // laid-out list, so rows off screen or not yet laid out are read as well.
            LapsAdapter.ViewData holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            // Each row reads number, lap time and total, for example "# 1 00 03.15 00 03.15".
            rows.add(((TextView) row.findViewById(R.id.tvItemNo)).getText() + " " + ((TextView) row.findViewById(R.id.tvCurrTime)).getText()
                    + " " + ((TextView) row.findViewById(R.id.tvTotalTime)).getText());
        }
        return rows;
    }

    /** Advances the clock in small steps, so that tasks each step posts run in time. */
    private static void idle(long millis) {
        // The step count rounds up to whole 50 ms steps: idle(3200) is 64 steps, while idle(10)
        // and idle(100) are 1 and 2 steps.
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
