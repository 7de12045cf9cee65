/*
 * Robolectric tests that add an alarm with every option from the after-call panel, pick a date in
 * a zone west of UTC, and edit and then delete a stored alarm. Each change is checked three ways:
 * the stored database row, the scheduled map from AlarmScreens, and the row the Alarm tab lists.
 * Scheduled keys are the insert id times 100 plus the Calendar day-of-week constant, one per
 * ringing day; for insert id 1 and Monday (2) the key is 102. Each test starts with freshProcess
 * and ends with closeAll.
 */
package com.rensalia.clock.alarms;

import static com.rensalia.clock.alarms.AlarmScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.rensalia.clock.Activity.AddAlarmActivity;
import com.rensalia.clock.Activity.EditAlarmActivity;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.interfaces.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Adding an alarm with all options, and editing or deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AddEditAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default zone is saved because one test moves it west of UTC; tearDown puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        freshProcess();
        // Audio-reading permission is granted up front because a test opens the sound chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
    }

    @After
    public void tearDown() {
        closeAll();
        // Restores the zone saved at construction, so later tests compute times in the usual
        // default.
        TimeZone.setDefault(zone);
    }

    /**
     * Types into the latest dialog's etLable field and confirms with relYes; idle() lets the
     * change reach the screen.
     */
    private static void label(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etLable)).setText(text);
        dialog.findViewById(R.id.relYes).performClick();
        idle();
    }

    @Test
    public void anAlarmAddedFromTheAfterCallPanelIsStoredScheduledAndListed() {
        CallerIdActivity panel = start(CallerIdActivity.class, new Intent(app, CallerIdActivity.class));
        click(panel.getWindow().getDecorView(), R.id.linAddAlarm);
        AddAlarmActivity add = start(AddAlarmActivity.class, shadowOf(app).getNextStartedActivity());

        add.binding.hourPicker.setValue(7);
        add.binding.minutePicker.setValue(30);
        add.binding.daysBinding.mondayText.performClick();
        add.binding.daysBinding.fridayText.performClick();
        add.binding.linAddLabel.performClick();
        label("Gym");
        add.binding.swVibrate.setChecked(false);
        click(add.getWindow().getDecorView(), R.id.ivAddSnoozeTime);
        RecyclerView minutes = ShadowDialog.getLatestDialog().findViewById(R.id.rvMinutes);
        // The row at position 4 of the snooze list is stored as "5" minutes, as the assertion
        // below checks.
        minutes.getLayoutManager().findViewByPosition(4).findViewById(R.id.rbCity).performClick();
        add.binding.alarmSoundLayout.performClick();
        // The chooser is started for result with request code 102. Picking its first row gives the
        // silent sound name; the result is then handed back to the add screen by hand.
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(102, chooser.requestCode);
        SelectAlarmMusicActivity sounds = start(SelectAlarmMusicActivity.class, chooser.intent);
        sounds.binding.firstList.getLayoutManager().findViewByPosition(0).performClick();
        sounds.binding.header.backIcon.performClick();
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        click(add.getWindow().getDecorView(), R.id.relDone);

        // A new RecordDatabase reads what the done button stored.
        AlarmRecModel alarm = new RecordDatabase(app).getAllAlarms().get(0);
        assertEquals("07:30 AM", alarm.getTime());
        assertEquals("Mon,Fri", alarm.getDaysName());
        assertEquals("Gym", alarm.getTitle());
        assertEquals(app.getString(R.string.silent), alarm.getSoundName());
        assertEquals("false", alarm.getVibrationOn());
        assertEquals("5", alarm.getSnoozTimeMinutes());
        // A chosen snooze length does not make the new alarm a snoozing one.
        assertEquals("false", alarm.getIsSnooz());
        int id = (int) alarm.getInsertId();
        // One entry per chosen day, each at the next such day at 07:30. For insert id 1 the keys
        // are 102 for Monday and 106 for Friday.
        assertEquals(Map.of(id * 100 + Calendar.MONDAY, nextOn(Calendar.MONDAY, 7, 30).getTimeInMillis(),
                id * 100 + Calendar.FRIDAY, nextOn(Calendar.FRIDAY, 7, 30).getTimeInMillis()), scheduled());
        // A sticky RefreshEvent stays posted, so screens that register later still receive it.
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshEvent.class));

        // Back to the main screen, as a new task, where the Alarm tab lists it.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly these two, so the main screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        View row = row(openAlarmTab(main), 0);
        assertEquals("Mon,Fri", text(row, R.id.tvDays));
        assertEquals("Gym", text(row, R.id.tvLabes));
    }

    @Test
    public void aPickedDateIsTheDayTheNewAlarmRings() throws Exception {
        // West of UTC, where the picker's UTC midnight is still the day before. Robolectric's
        // alarm manager restores the zone of its first use before later tests.
        shadowOf(app.getSystemService(AlarmManager.class));
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        AddAlarmActivity add = start(AddAlarmActivity.class, new Intent(app, AddAlarmActivity.class).putExtra("EXTRA_AFTER_CALL_TYPE", 2001));
        add.binding.hourPicker.setValue(9);
        add.binding.minutePicker.setValue(0);
        add.binding.ivAddDate.performClick();
        // The picker reports the day two days ahead as UTC midnight, which in Los Angeles is still
        // the afternoon of the day before. The stored date must be the local day two ahead.
        pickDates(add, "tag", utcDay(2));
        click(add.getWindow().getDecorView(), R.id.relDone);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        // The expected ring time is local 09:00 on the day two ahead, with seconds and
        // milliseconds zeroed to match the scheduled time.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 9, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        AlarmRecModel alarm = new RecordDatabase(app).getAllAlarms().get(0);
        assertEquals(new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(day.getTime()), alarm.getScheduleDate());
        // A single entry, keyed by that date's day of week, at that date's 09:00.
        assertEquals(Map.of((int) alarm.getInsertId() * 100 + day.get(Calendar.DAY_OF_WEEK), day.getTimeInMillis()), scheduled());
    }

    @Test
    public void aRowIsEditedAndDeletedInItsOwnScreen() {
        RecordDatabase database = new RecordDatabase(app);
        // The alarm rings at 6 PM on Sunday with 5 snooze minutes, and it is scheduled first, so
        // the edit has to replace its Sunday entry.
        database.insertRecord(new AlarmRecModel(0, "06:00 PM", "Sun", "Gym", app.getString(R.string.default_fireflies),
                "true", "true", "false", "", "", "false", "", "5"));
        AlarmRecModel saved = database.getAllAlarms().get(0);
        new CustomAlarmManager(app).scheduleAlarm(saved);
        int id = (int) saved.getInsertId();
        AlarmFragment fragment = openAlarmTab();

        row(fragment, 0).performClick();
        EditAlarmActivity edit = start(EditAlarmActivity.class, shadowOf(fragment.requireActivity()).getNextStartedActivity());
        // The hour picker holds the 24-hour value, so 06:00 PM opens as 18.
        assertEquals(18, edit.binding.hourPicker.getValue());
        assertTrue(edit.binding.daysBinding.sundayText.isSelected());

        edit.binding.hourPicker.setValue(6);
        edit.binding.minutePicker.setValue(45);
        // Clicking Sunday clears it, and Tuesday and Thursday are added in its place.
        edit.binding.daysBinding.sundayText.performClick();
        edit.binding.daysBinding.tuesdayText.performClick();
        edit.binding.daysBinding.thursdayText.performClick();
        // An empty label is stored as typed, replacing the old one.
        edit.binding.linAddLabel.performClick();
        label("");
        click(edit.getWindow().getDecorView(), R.id.relDone);

        AlarmRecModel alarm = database.getAllAlarms().get(0);
        assertEquals("06:45 AM", alarm.getTime());
        assertEquals("Tue,Thu", alarm.getDaysName());
        assertEquals("", alarm.getTitle());
        assertEquals("5", alarm.getSnoozTimeMinutes());
        // The Sunday entry is gone; only the two new days are scheduled, at 06:45.
        assertEquals(Map.of(id * 100 + Calendar.TUESDAY, nextOn(Calendar.TUESDAY, 6, 45).getTimeInMillis(),
                id * 100 + Calendar.THURSDAY, nextOn(Calendar.THURSDAY, 6, 45).getTimeInMillis()), scheduled());
        // The row shows the time without the AM marker.
        assertEquals("06:45", text(row(fragment, 0), R.id.tvTime));
        assertEquals("Tue,Thu", text(row(fragment, 0), R.id.tvDays));

        row(fragment, 0).performClick();
        edit = start(EditAlarmActivity.class, shadowOf(fragment.requireActivity()).getNextStartedActivity());
        // Deleting removes both the database row and every scheduled entry; idle() then lets the
        // list show its empty container.
        click(edit.getWindow().getDecorView(), R.id.llDelete);
        assertTrue(database.getAllAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());
        idle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llNoAlarmContainer).getVisibility());
    }
}
