/*
 * Each test prepares its state, then run builds the launcher activity with frames paused. run
 * repeatedly advances the main looper, records and pictures the current screen, and follows the
 * next Intent the app started, up to eight screens. returningUser differs only in granting
 * permissions, allowing overlays and storing the language flag before run, so both users take the
 * same path. save draws whatever the decor view holds at that moment, so each picture shows the
 * state after idling rather than after animations finish.
 */
package com.rensalia.clock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.rensalia.clock.Activity.SplashActivity;
import com.rensalia.clock.Utility.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: starts MyAppClock and the launcher activity under Robolectric,
 * follows the screens the app opens by itself, prints each and saves a picture of it under
 * target/screens. Run twice: a new user (nothing granted yet) and a returning user (permissions
 * and overlay granted, language chosen), who reaches the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A relative path, resolved against the working directory of the test run.
     */
    private static final File SCREENS = new File("target/screens");

    @Test
    public void newUser() throws Exception {
        run("new-user");
    }

    @Test
    public void returningUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        // The instance is discarded; the static editor on the next line is used instead, so this
        // construction has to come first. commit writes synchronously, so the flag is stored
        // before the splash starts.
        new PreferencesHelper(app);
        PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
        run("returning-user");
    }

    private void run(String who) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[" + who + "] application started: " + app.getClass().getName());
        // Frames wait for the clock: the splash redraws until it routes on (its keep-on-screen
        // condition is always true), and looping animations never end.
        ShadowChoreographer.setPaused(true);
        // Runs the androidx.startup provider under the given authority, so its initializers run
        // before the first activity is created.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.alarm.app.tools.androidx-startup");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        // setup drives the activity through create, start, post-create and resume, and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Stops after eight screens, or earlier when a screen starts nothing, so a routing cycle
        // cannot loop forever.
        for (int step = 1; activity != null && step <= 8; step++) {
            // A second of app time: the splash's redraws hold back plain tasks until frames run.
            // Lists read on background tasks get a moment to come back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Real sleeps let background threads finish on wall-clock time, and each looper idle
            // then runs the results they posted. Per step, this amounts to 0.5 s of real waiting
            // and 1 s of looper time.
            for (int wait = 0; wait < 5; wait++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            System.out.println("[" + who + "] screen " + step + ": " + activity.getClass().getName());
            save(activity, who + "-" + step + "-" + activity.getClass().getSimpleName());
            // Each call removes the intent it returns from the queue. Only one started activity is
            // followed per step; any others stay queued for later steps.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
        }
    }

    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        // A view not yet laid out reports a size of 0, and createBitmap rejects zero sizes, so
        // 480×800 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Has no effect when the directory already exists; its result is not checked.
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("    picture: " + file.getPath());
    }
}
