/*
 * Every test starts as a returning user: before each one, permissions are granted, overlays
 * allowed, the language flag stored and frames paused. The first test routes from the splash to
 * the main screen and visits the five pages, checking each fragment class and tab title. It then
 * uses each header menu item and checks the intent or counter it produces, and ends with the
 * back-press exit dialog. The second test opens the main screen directly with notification-style
 * extras and checks which page is shown.
 */
package com.rensalia.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alarm.app.tools.R;
import com.google.android.ump.UserMessagingPlatform;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SettingActivity;
import com.rensalia.clock.Activity.SplashActivity;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Fragments.BedTimeFragment;
import com.rensalia.clock.Fragments.ClockFragment;
import com.rensalia.clock.Fragments.StopwatchFragment;
import com.rensalia.clock.Fragments.TimerFragment;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.Utility.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void returningUser() {
        // Paused frames keep looping animations from holding the looper during the idles below.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        // The instance is discarded; constructing it comes before the static editor is used.
        // commit stores the flag synchronously.
        new PreferencesHelper(app);
        PreferencesHelper.editor.putBoolean("first_time_language", false).commit();
    }

    private MainActivityNew startFromLauncher() {
        // The splash is built only so it can route; only the intent it starts is used. The
        // one-second idle gives that routing time to fire.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent routed = shadowOf(app).getNextStartedActivity();
        // Checks that a returning user is sent straight to the main screen. If nothing was
        // started, routed is null and this line throws NullPointerException rather than failing
        // the assertion.
        assertEquals(MainActivityNew.class.getName(), routed.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityNew.class, routed).setup().get();
    }

    private PopupWindow openHeaderMenu(MainActivityNew main) {
        main.binding.ivMenu.performClick();
        // Each call clicks the menu again, so the latest popup is always the one just opened, not
        // an earlier one.
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void mainScreenShowsFiveTabsHeaderMenuAndAsksBeforeExit() {
        MainActivityNew main = startFromLauncher();
        Class<?>[] pages = {AlarmFragment.class, ClockFragment.class, TimerFragment.class, StopwatchFragment.class, BedTimeFragment.class};
        String[] titles = {"Alarm", "Clock", "Timer", "Stopwatch", "Bedtime"};
        for (int i = 0; i < pages.length; i++) {
            // Passing false switches pages without a scroll animation, so one short idle is
            // enough.
            main.binding.viewPager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Object page = main.binding.viewPager.getAdapter().instantiateItem(main.binding.viewPager, i);
            // The classes are compared exactly, so a subclass of the expected fragment would fail.
            assertEquals(pages[i], page.getClass());
            TextView tab = (TextView) main.binding.tabLayout.getTabAt(i).getCustomView();
            assertEquals(titles[i], tab.getText().toString());
        }

        openHeaderMenu(main).getContentView().findViewById(R.id.tvSettings).performClick();
        // getNextStartedActivity removes what it returns, so each menu check reads only the intent
        // its own click produced.
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        openHeaderMenu(main).getContentView().findViewById(R.id.tvShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.alarm.app.tools"));

        openHeaderMenu(main).getContentView().findViewById(R.id.tvPrivacyPolicy).performClick();
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy-policy.html", policy.getDataString());

        // The counter is compared as a difference, so forms shown earlier in the same process do
        // not affect the check. The idle lets the posted form display run.
        int formsShown = UserMessagingPlatform.privacyOptionsFormShownCount;
        openHeaderMenu(main).getContentView().findViewById(R.id.tvPrivacyOptions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(formsShown + 1, UserMessagingPlatform.privacyOptionsFormShownCount);

        // The first back press only shows the dialog; No dismisses it and leaves the activity
        // running. The second press followed by Yes finishes the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notificationExtrasOpenTheTabTheyName() {
        // As the notifications send them: the menu title and the tab's position.
        String[] menus = {app.getString(R.string.menu_alarm), app.getString(R.string.menu_timer),
                app.getString(R.string.menu_stopwatch), app.getString(R.string.menu_bedtime)};
        // Paired by index with menus; the clock page, position 1, has no menu entry in this list.
        int[] positions = {0, 2, 3, 4};
        for (int i = 0; i < menus.length; i++) {
            Intent tap = new Intent(app, MainActivityNew.class).putExtra(ConstantVal.SELECTED_MENU, menus[i]).putExtra("LastOpenCategory", positions[i]);
            MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, tap).setup().get();
            assertEquals(positions[i], main.binding.viewPager.getCurrentItem());
        }
        // The menu extra alone also names the tab.
        Intent byMenu = new Intent(app, MainActivityNew.class).putExtra(ConstantVal.SELECTED_MENU, app.getString(R.string.menu_stopwatch));
        // With only the stopwatch menu extra and no position, the page still comes out as 3.
        assertEquals(3, Robolectric.buildActivity(MainActivityNew.class, byMenu).setup().get().binding.viewPager.getCurrentItem());
    }
}
