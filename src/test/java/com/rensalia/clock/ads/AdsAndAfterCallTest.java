/*
 * Robolectric tests for the app's ad paths: the app-open ad on returning to the main screen, the
 * splash waiting for its ad before routing, native ads on the language and add-alarm screens, the
 * after-call panel's add-alarm button, and push start-up. setUp resets process-wide state before
 * each test: androidx startup, ProcessLifecycleOwner, the AdManager singleton, permissions and
 * overlay drawing. This lets the startup provider attach the lifecycle to this test's application.
 * launch() starts the app through the splash as the launcher would and hands back the screen it
 * opens. idle() moves the main looper one second at a time with frames paused, so delayed tasks
 * run only when a test asks for them.
 */
package com.rensalia.clock.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.alarm.app.tools.R;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.onesignal.OneSignal;
import com.rensalia.clock.Activity.AddAlarmActivity;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.Activity.LanguageActivity;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SplashActivity;
import com.rensalia.clock.Ads.AdManager;
import com.rensalia.clock.Ads.AppOpenAppResumeManager;
import com.rensalia.clock.Ads.AppOpenManager;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.Utility.PreferencesHelper;
import com.rensalia.clock.UtilityPermission.PermissionHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's ad, consent, after-call and push code on the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndAfterCallTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With the choreographer paused, frame callbacks wait for the looper clock to move instead
        // of running at once; this is why tests call idle() several times to let the ad's delayed
        // steps through.
        ShadowChoreographer.setPaused(true);
        freshProcessLifecycle();
        // Runs after freshProcessLifecycle cleared AppInitializer, so the initializers run again
        // and ProcessLifecycleOwner observes this test's application rather than an earlier one.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.alarm.app.tools.androidx-startup");
        // Clearing the singleton makes each test start with no native ad loaded or loading from a
        // previous test.
        AdManager.instance = null;
        // Grants every permission PermissionHandler lists, plus overlay drawing, so the screens'
        // checks of them pass.
        shadowOf(app).grantPermissions(PermissionHandler.getRequiredPermissions());
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void tearDown() {
        // failLoads is static, so it is reset here to keep one test's failing loads out of the
        // tests that follow.
        MobileAds.failLoads = false;
    }

    @Test
    public void appOpenAdShowsOnReturnToTheMainScreenButNeverOverTheAlarmScreen() {
        // With this flag false the splash routes to the main screen; the splash test below asserts
        // that route under the same setting.
        PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class, launch()).setup();
        idle();
        // Stopping the only started activity takes the process to the background, so the next
        // resume counts as a return to the app.
        main.pause().stop();
        idle();

        // The alarm rings while the app is in the background.
        ActivityController<AlarmPlayActivity> alarm = Robolectric.buildActivity(AlarmPlayActivity.class, ringing()).setup();
        idle();
        assertTrue(dialogsOver(alarm.get()).isEmpty());
        alarm.pause().stop().destroy();
        idle();

        // On return the loading dialog is already showing over the main screen before any idle;
        // the ad is due a second later.
        main.restart().resume();
        List<Dialog> loading = dialogsOver(main.get());
        assertEquals(1, loading.size());
        assertTrue(loading.get(0).isShowing());
        // The ad shows a second later; each step lets the tasks the dialog's redraws hold back run.
        for (int i = 0; i < 3; i++) {
            idle();
        }
        // The loading dialog is closed once the ad has been shown.
        assertFalse(loading.get(0).isShowing());
    }

    @Test
    public void appOpenAdDueWhileTheAlarmScreenOpensIsNotShownOverIt() throws Exception {
        PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
        ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class, launch()).setup();
        idle();
        main.pause().stop();
        idle();
        // This is the ad held before the return. If the same object is still held afterwards, it
        // was never shown, because showing an ad gives it up (the AppOpenManager test sees its
        // field go null).
        AppOpenAd held = resumeManager().appOpenAd;

        // The alarm rings within the second between the return and the ad.
        main.restart().resume();
        // The alarm screen is built right after the resume and before any idle, so it is on top
        // before the one-second delay ends.
        ActivityController<AlarmPlayActivity> alarm = Robolectric.buildActivity(AlarmPlayActivity.class, ringing()).setup();
        for (int i = 0; i < 3; i++) {
            idle();
        }
        assertSame(held, resumeManager().appOpenAd);
        assertTrue(dialogsOver(alarm.get()).isEmpty());
    }

    @Test
    public void appOpenManagerSkipsWithNoAdAndShowsAndClosesTheOneItHolds() {
        // The manager is registered both for activity callbacks and as a process lifecycle
        // observer; the finally block removes both so the shared ProcessLifecycleOwner does not
        // keep it for later tests.
        AppOpenManager manager = new AppOpenManager();
        app.registerActivityLifecycleCallbacks(manager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(manager);
        try {
            PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
            ActivityController<MainActivityNew> main = Robolectric.buildActivity(MainActivityNew.class, launch()).setup();
            idle();
            main.pause().stop();
            idle();
            // A loaded ad is put straight into the manager, bypassing its own loading.
            manager.appOpenAd = loadedAppOpenAd();
            main.restart().resume();
            for (int i = 0; i < 3; i++) {
                idle();
            }
            // After the three idles the ad has been shown and closed: the field is cleared and
            // isShowingAd is back to false.
            assertNull(manager.appOpenAd);
            assertFalse(manager.isShowingAd);

            // The screen is closed within the second before the ad: the ad is kept, the dialog
            // closed.
            main.pause().stop();
            idle();
            AppOpenAd held = loadedAppOpenAd();
            manager.appOpenAd = held;
            main.restart().resume();
            // The shown-dialog list keeps dialogs from the whole test, so the first return's
            // dialog is there too; the last entry is the one from this return.
            Dialog loading = dialogsOver(main.get()).get(dialogsOver(main.get()).size() - 1);
            // The screen is destroyed before the one-second delay runs out.
            main.pause().stop().destroy();
            for (int i = 0; i < 3; i++) {
                idle();
            }
            assertSame(held, manager.appOpenAd);
            assertFalse(loading.isShowing());
        } finally {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
            app.unregisterActivityLifecycleCallbacks(manager);
        }
    }

    @Test
    public void splashWaitsForTheAdThenRoutesAndRoutesAtOnceWithoutOne() {
        PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);

        // The ad loads, shows and is dismissed before the splash moves on.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).create();
        // Creating the splash alone starts nothing; routing waits until it resumes and the ad has
        // been dealt with.
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.start().resume();
        idle();
        assertEquals(MainActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // When loads fail the splash still routes to the main screen, so a failed ad does not
        // block start-up.
        MobileAds.failLoads = true;
        assertEquals(MainActivityNew.class.getName(), launch().getComponent().getClassName());

        // Offline the splash routes in onCreate, without waiting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only create is called, yet the next screen has already been started.
        Robolectric.buildActivity(SplashActivity.class, launcher).create();
        assertEquals(MainActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeAdsFillTheLanguageAndAddAlarmScreensOrHideWithTheShimmer() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, launch()).setup().get();
        idle();
        assertAdShown(language.binding.adContainer, language.binding.adShimmer.getRoot());
        AddAlarmActivity addAlarm = Robolectric.buildActivity(AddAlarmActivity.class, addAlarmFromAfterCallPanel()).setup().get();
        idle();
        assertAdShown(addAlarm.binding.nativeView, addAlarm.binding.adInclude.getRoot());

        // Loads fail and the singleton is cleared so no earlier ad is reused; both screens must
        // then hide the container and the shimmer.
        MobileAds.failLoads = true;
        AdManager.instance = null;
        language = Robolectric.buildActivity(LanguageActivity.class, new Intent(app, LanguageActivity.class)).setup().get();
        idle();
        assertHidden(language.binding.adContainer, language.binding.adShimmer.getRoot());
        addAlarm = Robolectric.buildActivity(AddAlarmActivity.class, addAlarmFromAfterCallPanel()).setup().get();
        idle();
        assertHidden(addAlarm.binding.nativeView, addAlarm.binding.adInclude.getRoot());
    }

    @Test
    public void languageScreenWaitingForThePreloadGetsItsAdAndIsNotKeptByTheManager() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        // The splash routes to the language screen and starts the preload; the screen opens
        // before the ad is back.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs one main-looper task at a time and moves the clock 1 ms only when the looper is
        // idle. It stops as soon as the splash starts its next screen, so the native preload is
        // still in flight. The cap of 1000 limits the clock to one simulated second.
        for (int i = 0; i < 1000 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            } else {
                looper.runOneTask();
            }
        }
        // The preload must still be loading when the screen opens, which is the case under test.
        assertTrue(AdManager.getInstance().isNativeAdLoading);
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idle();
        assertAdShown(language.binding.adContainer, language.binding.adShimmer.getRoot());
        // Once the ad reaches the waiting screen, the manager drops its listener and no longer
        // refers to that screen.
        assertNull(AdManager.getInstance().nativeAdListener);
    }

    @Test
    public void afterCallPanelAddAlarmOpensAddAlarmAndClosesTheAfterCallScreen() {
        CallerIdActivity afterCall = Robolectric.buildActivity(CallerIdActivity.class, new Intent(app, CallerIdActivity.class)).setup().get();
        View addAlarm = afterCall.findViewById(R.id.linAddAlarm);
        assertTrue(addAlarm.isShown());
        addAlarm.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AddAlarmActivity.class.getName(), next.getComponent().getClassName());
        // The panel starts the add-alarm screen in a new task and finishes itself.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(afterCall.isFinishing());
    }

    @Test
    public void pushStartsWithTheAppsIdAndContext() throws Exception {
        // Both values are private statics set during app start-up, so they are read by reflection.
        assertEquals("YOUR_ONESIGNAL_APP_ID", staticField(OneSignal.class, "appId"));
        assertEquals(app, staticField(OneSignal.class, "appContext"));
    }

    /** Starts the app from the launcher and returns the screen the splash opens. */
    private Intent launch() {
        // The intent matches what the launcher sends, so the splash takes its normal routing path.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        idle();
        // The splash has finished itself; let it go as the system would.
        splash.pause().stop().destroy();
        // getNextStartedActivity removes the intent it returns, so later calls see only newer
        // starts.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The intent the alarm receiver starts the ringing screen with. */
    private Intent ringing() {
        // The extra marks the start as coming from the alarm receiver; the JSON is the stored
        // alarm with insert id 1.
        return new Intent(app, AlarmPlayActivity.class)
                .putExtra(ConstantVal.IS_UPDATED_KEY, ConstantVal.FROM_ALARM_RECEIVER)
                .putExtra("alarm", "{\"insertId\":1,\"time\":\"07:00 AM\",\"title\":\"\",\"isSnooz\":\"false\"}");
    }

    /** The app's resume manager, found among the application's activity callbacks. */
    private AppOpenAppResumeManager resumeManager() throws Exception {
        // Application keeps its registered callbacks in this private list; the resume manager is
        // registered there during start-up, so it is found by type.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        for (Object callbacks : (List<?>) field.get(app)) {
            if (callbacks instanceof AppOpenAppResumeManager) {
                return (AppOpenAppResumeManager) callbacks;
            }
        }
        throw new AssertionError("no AppOpenAppResumeManager");
    }

    private AppOpenAd loadedAppOpenAd() {
        // The one-element array lets the anonymous callback hand the ad back. idle() lets the load
        // callback run, and null is returned if it does not call back within that second.
        AppOpenAd[] ad = new AppOpenAd[1];
        AppOpenAd.load(app, "id", new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                ad[0] = appOpenAd;
            }
        });
        idle();
        return ad[0];
    }

    /** The intent the after-call panel's "add alarm" starts. */
    private Intent addAlarmFromAfterCallPanel() {
        CallerIdActivity afterCall = Robolectric.buildActivity(CallerIdActivity.class, new Intent(app, CallerIdActivity.class)).setup().get();
        afterCall.findViewById(R.id.linAddAlarm).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Shown means the container is visible, its first child is the native ad view, and the loading
     * shimmer is gone.
     */
    private static void assertAdShown(ViewGroup container, View shimmer) {
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.GONE, shimmer.getVisibility());
    }

    /**
     * Hidden means the container is gone and empty, and the shimmer is gone as well, so no
     * placeholder is left on screen.
     */
    private static void assertHidden(ViewGroup container, View shimmer) {
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, shimmer.getVisibility());
    }

    /** Dialogs shown over the given activity in this test. */
    private static List<Dialog> dialogsOver(Activity activity) {
        List<Dialog> over = new ArrayList<>();
        // A dialog's context wraps its activity in one or more ContextWrappers, so each is
        // unwrapped until it reaches the activity or something that is not a wrapper.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity) {
                over.add(dialog);
            }
        }
        return over;
    }

    /**
     * androidx.startup and ProcessLifecycleOwner keep one state per process, but Robolectric runs
     * every test in one: both are set back to a new process's, so the startup provider attaches
     * ProcessLifecycleOwner to this test's application.
     */
    private static void freshProcessLifecycle() throws Exception {
        // Clearing the singleton forces a new AppInitializer, so the startup provider runs its
        // initializers again instead of finding them already done.
        Field initializer = AppInitializer.class.getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        // Zero counters with pause and stop marked as sent are the values of an owner that never
        // started, so the first activity start sends ON_START again.
        setField(owner, "startedCounter", 0);
        setField(owner, "resumedCounter", 0);
        setField(owner, "pauseSent", true);
        setField(owner, "stopSent", true);
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the named field must be
        // declared there and not in a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Object staticField(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void idle() {
        // Runs every task due within the next second of looper time, moving the clock forward as
        // it goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
