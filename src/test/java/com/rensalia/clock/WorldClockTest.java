/*
 * Checks the Clock tab of MainActivityNew: cities added through SearchCityActivity show their time
 * and offset against the default time zone, rows can be removed, the next alarm appears, and a
 * home city picked in SettingActivity heads the list of a newly built screen. The default TimeZone
 * is set for each test and restored in tearDown, so the expected times and offsets come from the
 * same zone the app reads. addCity plays the system's part in a start-for-result, building the
 * search screen and handing its result back. The city list outlives the activity, since a later
 * screen shows cities added on an earlier one.
 */
package com.rensalia.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SearchCityActivity;
import com.rensalia.clock.Activity.SettingActivity;
import com.rensalia.clock.Adapter.HomeCityAdapter;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Model.AlarmRecModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldClockTest {
    private Application app;
    /**
     * The zone from before the test, put back in tearDown.
     */
    private TimeZone deviceZone;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        deviceZone = TimeZone.getDefault();
        // Robolectric's alarm manager restores the zone of its first use before every test.
        shadowOf(app.getSystemService(AlarmManager.class));
        // Berlin is set only after the alarm manager's shadow has been touched, so that the
        // restore doesn't undo it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    private static void idle() {
        // One 200 ms step runs the posted tasks and frames that are due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static RecyclerView cityList(Activity main) {
        return main.findViewById(R.id.rvCityClock);
    }

    /** Picks the city through the search screen, as the Clock tab's add button does. */
    private void addCity(MainActivityNew main, String search) {
        main.findViewById(R.id.fabAddCity).performClick();
        // The add button starts the search for a result; its intent and request are taken from the
        // main screen's shadow.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SearchCityActivity searchScreen = Robolectric.buildActivity(SearchCityActivity.class, request.intent).setup().get();
        ((EditText) searchScreen.findViewById(R.id.etSearch)).setText(search);
        idle();
        RecyclerView found = searchScreen.findViewById(R.id.rvCities);
        // Exactly one match is required, so the click below picks a known city.
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(searchScreen.isFinishing());
        // The result code and intent of the finished search screen are handed back to the main
        // screen as the system would.
        shadowOf(main).receiveResult(request.intent, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        idle();
    }

    private static String row(RecyclerView list, int position, int viewId) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    private static void assertShowsTimeOf(RecyclerView list, int position, String zone) {
        SimpleDateFormat format = new SimpleDateFormat("hh:mm", Locale.US);
        TimeZone cityZone = TimeZone.getTimeZone(zone);
        format.setTimeZone(cityZone);
        String shown = row(list, position, R.id.tvTime);
        long now = System.currentTimeMillis();
        // The row may have been drawn in the previous minute, so the minute before now is accepted
        // too.
        assertTrue(shown, shown.equals(format.format(new Date(now))) || shown.equals(format.format(new Date(now - 60000))));
        // For example, Honolulu at -600 min against a default of +60 gives -660, shown as "-11h
        // 00m"; the sign is kept apart, so -90 gives "-01h 30m".
        long minutes = (cityZone.getOffset(now) - TimeZone.getDefault().getOffset(now)) / 60000;
        assertEquals(String.format(Locale.US, "%s%02dh %02dm", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60),
                row(list, position, R.id.tvTimeDiff));
    }

    private void removeRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivMenu).performClick();
        // The remove entry lives in the popup window opened by the row's menu icon.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.llRemove).performClick();
        idle();
    }

    @Test
    public void addedCitiesShowTheirTimeAndOffsetPersistAndHomeCityComesFirst() {
        // The device's clock reads just after midnight, so Honolulu is still on the day before.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The zone chosen makes local time midnight: UTC hour 10 gives GMT+14:00, UTC hour 9 gives
        // 15, taken as GMT-09:00, and UTC hour 0 gives GMT+00:00.
        int offset = (24 - utcHour) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        Intent alarmTab = new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 0);
        MainActivityNew main = Robolectric.buildActivity(MainActivityNew.class, alarmTab).setup().get();
        idle();
        // An alarm set for 7:30 while the Alarm tab shows gives the Clock tab's next-alarm line.
        new CustomAlarmManager(app).scheduleAlarm(new AlarmRecModel(1, "07:30 AM", "", "", "", "true", "true", "false", "", "", "false", "", ""));
        main.binding.viewPager.setCurrentItem(1);
        idle();
        // The next alarm is read on a background task.
        for (int i = 0; i < 50 && main.findViewById(R.id.tvAlarmTime).getVisibility() != android.view.View.VISIBLE; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        String alarmLine = ((TextView) main.findViewById(R.id.tvAlarmTime)).getText().toString();
        assertTrue(alarmLine, alarmLine.endsWith("07:30 AM"));

        addCity(main, "toky");
        addCity(main, "Honol");
        RecyclerView list = cityList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        // With no home city chosen the first row is a plain city row.
        assertEquals("Tokyo", row(list, 0, R.id.tvCity));
        assertShowsTimeOf(list, 0, "Asia/Tokyo");
        assertShowsTimeOf(list, 1, "Pacific/Honolulu");

        // Both are removed through their row menus.
        removeRow(list, 1);
        removeRow(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // Tokyo is added back, so the list holds one city when the home city is picked.
        addCity(main, "toky");

        // A search that matches nothing shows an empty list.
        SearchCityActivity searchScreen = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ((EditText) searchScreen.findViewById(R.id.etSearch)).setText("zzz");
        assertEquals(0, ((RecyclerView) searchScreen.findViewById(R.id.rvCities)).getAdapter().getItemCount());

        // The home city picked in the settings heads the list after the screen is re-created.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.binding.llHomeCity.performClick();
        idle();
        Dialog cities = ShadowDialog.getLatestDialog();
        RecyclerView homeChoices = cities.findViewById(R.id.rvCities);
        int lima = 0;
        // The adapter's city list is searched in order for Lima; without it the index runs past
        // the end and the test fails.
        while (!((HomeCityAdapter) homeChoices.getAdapter()).cities.get(lima).getName().equals("Lima")) {
            lima++;
        }
        // Scrolling and then idling lays out Lima's row, so its holder can be found.
        homeChoices.scrollToPosition(lima);
        idle();
        homeChoices.findViewHolderForAdapterPosition(lima).itemView.findViewById(R.id.rbCity).performClick();
        assertEquals("Lima", settings.binding.tvHomeCityValue.getText().toString());

        // A new main screen builds the Clock tab again from the stored selection.
        Intent clockTab = new Intent(app, MainActivityNew.class).putExtra("LastOpenCategory", 1);
        MainActivityNew again = Robolectric.buildActivity(MainActivityNew.class, clockTab).setup().get();
        idle();
        list = cityList(again);
        // The two rows are the home row, labelled with the Home string and showing Lima's time,
        // then Tokyo.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.Home), row(list, 0, R.id.tvCity));
        assertShowsTimeOf(list, 0, "America/Lima");
        assertEquals("Tokyo", row(list, 1, R.id.tvCity));
    }
}
