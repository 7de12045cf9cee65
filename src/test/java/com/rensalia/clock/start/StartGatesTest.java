/*
 * Launches SplashActivity again and again as the gates are granted one by one, to check the order
 * in which it routes: notification permission, then overlay, then language, then the main screen.
 * Robolectric does not run the screens it starts, so each gate screen is built from the Intent the
 * previous screen started. Permission answers are played through Dexter's own screen. The language
 * tests then build the main and settings screens and ring an alarm, so the chosen locale is
 * checked in views and in notifications.
 */
package com.rensalia.clock.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.alarm.app.tools.R;
import com.karumi.dexter.DexterActivity;
import com.rensalia.clock.Activity.LanguageActivity;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.NotificationPermissionActivity;
import com.rensalia.clock.Activity.OverLayActivity;
import com.rensalia.clock.Activity.SettingActivity;
import com.rensalia.clock.Activity.SplashActivity;
import com.rensalia.clock.Ads.AdManager;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.MyAppClock;
import com.rensalia.clock.Utility.PreferencesHelper;
import com.rensalia.clock.UtilityPermission.PermissionHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The splash's routing order and the three gates, each continuing with the next gate and
 * ending on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGatesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With the choreographer paused, frames run only as the looper clock moves, which is why
        // idle() advances a full second.
        ShadowChoreographer.setPaused(true);
        // Creates androidx startup's InitializationProvider under the app's authority, so its
        // initializers run before any screen is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.alarm.app.tools.androidx-startup");
        // A fresh process has no preloaded native ad.
        AdManager.instance = null;
    }

    @Test
    public void splashRoutesToTheFirstMissingGateThenStraightToMainOnALaterRun() {
        // Each launch() is a new splash, and the next gate appears only after the previous one has
        // been satisfied.
        assertEquals(NotificationPermissionActivity.class.getName(), launch().getComponent().getClassName());
        grantPermissions();
        assertEquals(OverLayActivity.class.getName(), launch().getComponent().getClassName());
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(LanguageActivity.class.getName(), launch().getComponent().getClassName());
        // commit() writes at once, so the next launch reads the language as already chosen.
        PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
        assertEquals(MainActivityNew.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void permissionScreenDeniedOpensSettingsThenGrantedGoesToOverlay() {
        Intent gate = launch();
        // setup() takes the screen through create, start and resume.
        ActivityController<NotificationPermissionActivity> controller = Robolectric.buildActivity(NotificationPermissionActivity.class, gate).setup();
        NotificationPermissionActivity activity = controller.get();

        // Denied (for good, as Robolectric shows no rationale): the app's settings open, the screen stays.
        activity.binding.mainContainer.performClick();
        answerDexter(PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Pausing and resuming stands for coming back from the settings screen while the
        // permission is still denied.
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        // Asked again and granted: the overlay gate is next.
        activity.binding.mainContainer.performClick();
        // The permissions are granted before the answer, so any check the screen makes after the
        // result also sees them granted.
        grantPermissions();
        answerDexter(PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.isFinishing());
        assertEquals(OverLayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void overlayScreenDeniedStaysThenGrantedGoesToLanguage() {
        grantPermissions();
        ActivityController<OverLayActivity> controller = Robolectric.buildActivity(OverLayActivity.class, launch()).setup();
        OverLayActivity activity = controller.get();

        activity.binding.overlayText.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // Resuming without the overlay permission leaves the gate open.
        controller.pause().resume();
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, resuming alone lets the screen finish and move on.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        // Started intents are drained past any for OverLayActivity itself until the next screen is
        // found.
        assertEquals(LanguageActivity.class.getName(), nextScreenOtherThan(OverLayActivity.class).getComponent().getClassName());
    }

    @Test
    public void eachOfferedLanguageReachesTheTabsTheSettingsAndAnAlarmsNotification() throws Exception {
        grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        Intent languages = launch();
        // Covers list positions 1 to 4.
        for (int i = 1; i < 5; i++) {
            LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, languages).setup().get();
            // Scrolling and idling let the row be laid out; findViewHolderForAdapterPosition gives
            // null for a position that is not bound.
            activity.binding.languageList.scrollToPosition(i);
            idle();
            activity.binding.languageList.findViewHolderForAdapterPosition(i).itemView.performClick();
            String code = activity.languageList.get(i).languageCode;
            assertEquals(code, PreferencesHelper.preferences.getString("language_code", null));
            assertFalse(PreferencesHelper.preferences.getBoolean("first_time_language", true));
            Configuration config = new Configuration(app.getResources().getConfiguration());
            config.setLocale(new Locale(code));
            Resources words = app.createConfigurationContext(config).getResources();
            // A value other than the English "Settings" shows the language really has its own
            // strings.
            assertNotEquals("Settings", words.getString(R.string.settings));

            Intent next = shadowOf(app).getNextStartedActivity();
            MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, next).setup().get();
            TextView firstTab = main.binding.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tvTabTitle);
            assertEquals(words.getString(R.string.menu_alarm), firstTab.getText().toString());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(words.getString(R.string.darkMode), settings.binding.swDarkMode.getText().toString());

            // An alarm repeating today, made in this language, is scheduled and rings in it.
            Notification ringing = ringNow(main, new SimpleDateFormat("EEE", Locale.ENGLISH).format(new Date()));
            assertEquals(words.getString(R.string.snooze), ringing.actions[0].title.toString());
            // Stopping the ring clears it, so the next round starts silent.
            ringing.actions[1].actionIntent.send();
            idle();
        }
    }

    @Test
    public void anAlarmRungInAProcessWithoutScreensUsesTheChosenLanguage() {
        PreferencesHelper.editor.putString("language_code", "fr").commit();
        // The system starts the process for the alarm: the application is created, no activity.
        ((MyAppClock) app).onCreate();
        assertEquals("Répéter", ringNow(app, "").actions[0].title.toString());
    }

    /**
     * Stores an alarm for this minute on the given days, schedules it from the given context as
     * the app does, lets the system fire it and returns its ringing notification.
     */
    private Notification ringNow(Context context, String days) {
        // Registers the raw tone with ShadowMediaPlayer as 60 s long with no preparation delay, so
        // it can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://com.alarm.app.tools/" + R.raw.alarm_music)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        RecordDatabase records = new RecordDatabase(context);
        // The time is this minute in English "hh:mm a"; the seconds are dropped.
        records.insertRecord(new AlarmRecModel(0, new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new Date()), days, "",
                context.getString(R.string.default_fireflies), "true", "true", "false", "", "", "false", "", ""));
        List<AlarmRecModel> stored = records.getAllAlarms();
        // insertRecord's id is not kept, so the last row returned, the newest one, is scheduled.
        new CustomAlarmManager(context).scheduleAlarm(stored.get(stored.size() - 1));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle();
        // Id 1 is the ringing notification.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    /** Starts the app from the launcher and returns the screen the splash opens. */
    private Intent launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle();
        // The splash must have started a screen; assertNotNull fails the test at once if it did
        // not.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Plays the system's answer on the screen Dexter opens for the request. */
    private void answerDexter(int result) {
        Intent request = shadowOf(app).getNextStartedActivity();
        // The request must have opened Dexter's screen; the answer is played on it.
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        String[] permissions = PermissionHandler.getRequiredPermissions();
        // Every required permission gets the same result.
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        dexter.onRequestPermissionsResult(42, permissions, results);
        idle();
    }

    private Intent nextScreenOtherThan(Class<? extends Activity> cls) {
        Intent next;
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && cls.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private void grantPermissions() {
        shadowOf(app).grantPermissions(PermissionHandler.getRequiredPermissions());
    }

    private static void idle() {
        // The splash's redraws hold plain tasks back until frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
