/*
 * Drives the sleep-sound flow under Robolectric: choosing a sound on the Bedtime card or in the
 * player, playing it through SleepSoundService, and the service's stop-after timer. Robolectric
 * only records the activities and services the app starts, so the tests build each one by hand
 * from the recorded intent. They also set the running-service list on the shadow ActivityManager
 * so the player sees the service as running. The service's static player and instance carry over
 * between tests and are cleared in setUp. Both sound URIs are registered with ShadowMediaPlayer so
 * they can be prepared.
 */
package com.rensalia.clock.bedtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.Activity.SleepSoundPlayActivity;
import com.rensalia.clock.Fragments.BedTimeFragment;
import com.rensalia.clock.Services.SleepSoundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

/** A sleep sound chosen on the Bedtime tab plays with its stop-after timer. */
@RunWith(RobolectricTestRunner.class)
public class SleepSoundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The chooser rows at positions 0 and 1 are expected to be these two sounds, in this order.
     */
    private final String calmTone = "android.resource://com.alarm.app.tools/raw/sleep_0_calm_tone";
    private final String lowHum = "android.resource://com.alarm.app.tools/raw/sleep_1_low_hum";

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // Static service state from an earlier test would otherwise make the "not heard" check
        // fail or hand a stale player to the next test.
        SleepSoundService.mediaPlayer = null;
        SleepSoundService.instance = null;
        for (String sound : new String[]{calmTone, lowHum}) {
            // Each sound gets a 60-second duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(sound)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    private static void idle() {
        // Advances the main looper by 200 ms, long enough for the chooser's list to lay out before
        // rows are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Chooses the sound in row position of the chooser that the card's "choose" opens. */
    private static void chooseOnCard(MainActivityNew main, int position) {
        BedTimeFragment.binding.tvChooseSound.performClick();
        // getNext removes the request from the queue, so each call to this helper sees the chooser
        // it just opened.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        SelectAlarmMusicActivity chooser = Robolectric.buildActivity(SelectAlarmMusicActivity.class, opened.intent).setup().get();
        idle();
        // findViewByPosition returns null for a row that has not been laid out, which is why the
        // idle comes first.
        chooser.binding.firstList.getLayoutManager().findViewByPosition(position).performClick();
        chooser.onBackPressed();
        // The result comes back with no data intent, so the choice reaches the card by some other
        // route than the result.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
    }

    private Notification serviceNotification() {
        // Id 53 is the service's notification.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(53);
    }

    @Test
    public void chosenSoundPlaysPausesFromScreenAndNotificationAndStopsAfterTheSetTime() {
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 4)).setup().get();
        idle();
        // Choosing twice checks that the later pick replaces the earlier one.
        chooseOnCard(main, 0);
        chooseOnCard(main, 1);
        assertEquals("low_hum", BedTimeFragment.binding.tvSleepSoundName.getText().toString());

        // The card's play button opens the player, which starts the service with the card's sound.
        BedTimeFragment.binding.ivPlay.performClick();
        // The play button starts the player activity, not the service; the service starts only
        // when Play is pressed inside the player.
        Intent playerIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SleepSoundPlayActivity.class.getName(), playerIntent.getComponent().getClassName());
        SleepSoundPlayActivity player = Robolectric.buildActivity(SleepSoundPlayActivity.class, playerIntent).setup().get();

        // Stop after 10 minutes, chosen before playing.
        player.findViewById(R.id.llStopAfterContainer).performClick();
        // The stop-after dialog is the latest one shown; rn10Min picks ten minutes.
        ShadowDialog.getLatestDialog().findViewById(R.id.rn10Min).performClick();
        assertTrue(((TextView) player.findViewById(R.id.tvStopTime)).getText().toString().contains(app.getString(R.string._10_minutes)));

        player.findViewById(R.id.ivPlayPause).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(lowHum, start.getStringExtra("filePath"));
        // The stop time travels in minutes, so 10 here, not milliseconds.
        assertEquals(10, start.getIntExtra("stopTime", 0));
        // The first start command uses start id 1; the notification actions below arrive as start
        // ids 2 and 3.
        ServiceController<SleepSoundService> service = Robolectric.buildService(SleepSoundService.class, start).create().startCommand(0, 1);
        // The system now reports the service as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SleepSoundService.class);
        // Without this list, the player would not find the service running, and its play/pause
        // button would not act on the service's player.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        assertTrue(SleepSoundService.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(app, Uri.parse(lowHum)), shadowOf(SleepSoundService.mediaPlayer).getDataSource());

        // Play/pause on the screen toggles the service's player and its notification.
        player.findViewById(R.id.ivPlayPause).performClick();
        assertFalse(SleepSoundService.mediaPlayer.isPlaying());
        // The first action's title switches between resume and pause to match the player.
        assertEquals("RESUME SLEEP SOUND", serviceNotification().actions[0].title.toString());
        player.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(SleepSoundService.mediaPlayer.isPlaying());

        // The notification's actions act on the player.
        service.withIntent(shadowOf(serviceNotification().actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        assertFalse(SleepSoundService.mediaPlayer.isPlaying());
        service.withIntent(shadowOf(serviceNotification().actions[0].actionIntent).getSavedIntent()).startCommand(0, 3);
        assertTrue(SleepSoundService.mediaPlayer.isPlaying());
        assertEquals(SleepSoundPlayActivity.class.getName(), shadowOf(serviceNotification().contentIntent).getSavedIntent().getComponent().getClassName());

        // Ten minutes later the service stops itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1).plusSeconds(1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void soundChosenInThePlayerWaitsForPlayThenPlaysThroughTheService() {
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 4)).setup().get();
        idle();
        chooseOnCard(main, 0);
        BedTimeFragment.binding.ivPlay.performClick();
        ActivityController<SleepSoundPlayActivity> player = Robolectric.buildActivity(SleepSoundPlayActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The player's chooser asks for the audio permission first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);

        // Chosen before Play: stored, not heard.
        chooseInPlayer(player.get(), 1);
        // A choice made before Play is only stored: no player exists and no service start has been
        // recorded.
        assertNull(SleepSoundService.mediaPlayer);
        assertNull(shadowOf(app).getNextStartedService());
        player.get().findViewById(R.id.ivPlayPause).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(lowHum, start.getStringExtra("filePath"));
        Robolectric.buildService(SleepSoundService.class, start).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SleepSoundService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        // Chosen while playing: the service plays it, and the button and notification say playing.
        chooseInPlayer(player.get(), 0);
        assertTrue(SleepSoundService.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(app, Uri.parse(calmTone)), shadowOf(SleepSoundService.mediaPlayer).getDataSource());
        assertEquals("PAUSE SLEEP SOUND", serviceNotification().actions[0].title.toString());
        // The button shows the pause image while playing, and the check compares the drawable's
        // resource id.
        assertEquals(R.drawable.img_pause, shadowOf(((ImageView) player.get().findViewById(R.id.ivPlayPause)).getDrawable()).getCreatedFromResId());

        // Closing the player stops the service.
        while (shadowOf(app).getNextStoppedService() != null) {
        }
        // The stopped-service queue was emptied just above, so the next entry can only come from
        // destroying the player.
        player.pause().stop().destroy();
        assertEquals(SleepSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static void chooseInPlayer(SleepSoundPlayActivity player, int position) {
        // Same steps as chooseOnCard, but started from the player's own choose button, with the
        // result delivered to the player.
        player.findViewById(R.id.tvChooseSound).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(player).getNextStartedActivityForResult();
        SelectAlarmMusicActivity chooser = Robolectric.buildActivity(SelectAlarmMusicActivity.class, opened.intent).setup().get();
        idle();
        chooser.binding.firstList.getLayoutManager().findViewByPosition(position).performClick();
        chooser.onBackPressed();
        shadowOf(player).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
    }
}
