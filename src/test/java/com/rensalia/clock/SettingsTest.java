/*
 * One test reaches the settings through the main screen's header menu and changes each option
 * through list dialogs, popups, switches and the sound chooser's result. After each change it
 * checks the stored preference and the shown text, then reopens a fresh SettingActivity to check
 * that everything is read back. The second test builds the clock page twice to compare the header
 * format with seconds off and on. pick scrolls a dialog list until it finds the row with a given
 * text, and choose opens a row's popup and clicks one option in it.
 */
package com.rensalia.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.Activity.SettingActivity;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Assigned afresh in setUp before every test.
     */
    private Application app;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // A fixed 200 ms of looper time lets posted layout and binding run after each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Picks the row of a dialog list whose text is the given one. */
    private static void pick(Dialog dialog, int listId, String text) {
        RecyclerView list = dialog.findViewById(listId);
        // Each position is scrolled into view first, because findViewHolderForAdapterPosition
        // returns null for rows that are not bound, and the next line would then throw.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            // Each row's text view has the id rbCity, whatever list it belongs to; its text is
            // trimmed before comparing.
            TextView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.rbCity);
            if (row.getText().toString().trim().equals(text)) {
                row.performClick();
                return;
            }
        }
        // Reached only after every position has been tried without a match.
        throw new AssertionError("no row " + text);
    }

    private static void choose(SettingActivity settings, View row, int optionId) {
        row.performClick();
        // The latest popup is the one opened by the click on the line above.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(optionId).performClick();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void eachSettingIsStoredShownAndReadBackWhenTheScreenReopens() {
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        main.binding.ivMenu.performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvSettings).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        String minutes = " " + app.getString(R.string.minutes);
        // The default snooze length that every reader uses.
        assertEquals("10" + minutes, text(settings.binding.tvSnoozeValue));
        // Sets 5 and then 10, so the final stored value equals the default and the reopened screen
        // is expected to show "10" plus the minutes suffix.
        for (String value : new String[]{"5", "10"}) {
            settings.binding.llSnoozeLength.performClick();
            pick(ShadowDialog.getLatestDialog(), R.id.rvMinutes, value + minutes);
            assertEquals(Integer.parseInt(value), AppPreference.getInt("SnoozMinuts"));
            assertEquals(value + minutes, text(settings.binding.tvSnoozeValue));
        }
        // A choice of 3 is stored as 3 and shown with the minutes suffix; never is stored as 0 and
        // shown without a suffix, and it is the value left for the reopened screen.
        for (String value : new String[]{"3", app.getString(R.string.never)}) {
            settings.binding.llAutoSilence.performClick();
            pick(ShadowDialog.getLatestDialog(), R.id.rvMinutes, value.equals("3") ? value + minutes : value);
            assertEquals(value.equals("3") ? 3 : 0, AppPreference.getInt(ConstantVal.AUTO_STOP_MINUTES_KEY));
            assertEquals(value.equals("3") ? value + minutes : value, text(settings.binding.tvAutoSilenceValue));
        }

        // Snooze is chosen first, then stop, so the value left stored and shown is stop.
        choose(settings, settings.binding.llVolumeButton, R.id.tvSnooze);
        assertEquals(app.getString(R.string.snoozeLow), AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION));
        choose(settings, settings.binding.llVolumeButton, R.id.tvStop);
        assertEquals(app.getString(R.string.stopLow), AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION));
        assertEquals(app.getString(R.string.stopLow), text(settings.binding.volumeButtonValue));

        // Analog is stored as 1 and digital as 0; digital is left in place.
        choose(settings, settings.binding.llClockType, R.id.tvAnalog);
        assertEquals(1, AppPreference.getInt(ConstantVal.CLOCK_TYPE));
        choose(settings, settings.binding.llClockType, R.id.tvDigital);
        assertEquals(0, AppPreference.getInt(ConstantVal.CLOCK_TYPE));
        assertEquals(app.getString(R.string.digital), text(settings.binding.clockTypeValue));

        // Both switches start unchecked, so a single click is expected to store true.
        settings.binding.swShowSeconds.performClick();
        assertTrue(AppPreference.getBoolean(ConstantVal.SHOW_SECONDS));
        settings.binding.swTimerVibration.performClick();
        assertTrue(AppPreference.getBoolean(ConstantVal.TimerCompleteVibration));

        // Dark mode is applied at once.
        settings.binding.swDarkMode.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The second click must switch back to day mode, which shows the switch works in both
        // directions.
        settings.binding.swDarkMode.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // The timer sound comes back from the sound chooser.
        settings.binding.llTimerSound.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SelectAlarmMusicActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // An empty result intent is delivered, so the stored path can only come from these static
        // fields, which must be set before the result arrives.
        ConstantVal.isUpdated = true;
        ConstantVal.ringtonePath = "android.resource://com.alarm.app.tools/raw/sleep_0_calm_tone";
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        assertEquals(ConstantVal.ringtonePath, AppPreference.getString(ConstantVal.TimerCompleteSelection));

        // Reopened, the screen shows what was stored.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("10" + minutes, text(reopened.binding.tvSnoozeValue));
        assertEquals(app.getString(R.string.never), text(reopened.binding.tvAutoSilenceValue));
        assertEquals(app.getString(R.string.stopLow), text(reopened.binding.volumeButtonValue));
        assertTrue(reopened.binding.swShowSeconds.isChecked());
        assertTrue(reopened.binding.swTimerVibration.isChecked());
    }

    private String clockHeader() {
        // Position 1 is the clock page, the same position MainScreenTest expects for it.
        Intent clockTab = new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 1);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, clockTab).setup().get();
        // The idle lets the page's fragment create its view; until then, getView returns null.
        idle();
        Fragment clock = (Fragment) main.binding.viewPager.getAdapter().instantiateItem(main.binding.viewPager, 1);
        return text(clock.getView().findViewById(R.id.tvTime));
    }

    @Test
    public void clockHeaderShowsSecondsOnlyWhenTheSettingIsOn() {
        // The whole string must match, so any extra marker after the time fails. For example,
        // "07:05" passes here, and "07:05:09" passes after seconds are turned on, because
        // clockHeader builds a new activity that reads the setting afresh.
        assertTrue(clockHeader().matches("\\d\\d:\\d\\d"));
        AppPreference.putBoolean(ConstantVal.SHOW_SECONDS, true);
        assertTrue(clockHeader().matches("\\d\\d:\\d\\d:\\d\\d"));
    }
}
