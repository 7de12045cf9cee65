/*
 * Checks two storage rules the alarm jobs rely on. RecordDatabase.updateField chooses the column
 * to write from an action name. The ALL_ALARM_MILLI_KEY preference list of alarm times must keep
 * its entries across a simulated process restart. The first test writes "x" through each action
 * and reads the record back. The second adds one alarm in each of two runs separated by closeAll
 * and freshProcess.
 */
package com.rensalia.clock.alarms;

import static com.rensalia.clock.alarms.AlarmScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;

/** The storage rules the alarm jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class StorageRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        freshProcess();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void eachListActionStoresItsColumn() {
        RecordDatabase database = new RecordDatabase(app);
        // A record with its days, title, date and pause set, so a changed or cleared column shows.
        long id = database.insertRecord(new AlarmRecModel(0, "06:00 PM", "Mon", "Gym", "Silent", "true", "false", "false",
                "5 Mar 2030", "1 Mar 2030-2 Mar 2030", "false", "", ""));
        // Each call writes "x" under one action name to the same row and returns the record read
        // back.
        Function<String, AlarmRecModel> after = action -> {
            database.updateField("x", action, id);
            return database.getAllAlarms().get(0);
        };
        assertEquals("x", after.apply("DaysSelection").getDaysName());
        assertEquals("x", after.apply("PauseDuration").getPauseDuraration());
        assertEquals("x", after.apply("SingleDateSelect").getScheduleDate());
        assertEquals("x", after.apply("AddTitleClick").getTitle());
        assertEquals("x", after.apply("VibrationClick").getVibrationOn());
        assertEquals("x", after.apply("ForExpandCollaps").getLayoutExpanded());
        assertEquals("x", after.apply("OnOff").getAlarmIsOn());
        // A new time also switches the alarm on.
        AlarmRecModel timed = after.apply("SelectTime");
        // SelectTime also writes "true" to the on flag, replacing the "x" that OnOff stored.
        assertEquals("x", timed.getTime());
        assertEquals("true", timed.getAlarmIsOn());
        // This action clears both the pause and the date columns rather than writing "x".
        AlarmRecModel cleared = after.apply("RemovePauseAndSchedulr");
        assertEquals("", cleared.getPauseDuraration());
        assertEquals("", cleared.getScheduleDate());
    }

    @Test
    public void alarmTimesSavedInOneRunAreKeptByTheNext() {
        Calendar at = Calendar.getInstance();
        // Three hours ahead, possibly past midnight; quickAdd uses only the hour and minute.
        at.add(Calendar.HOUR_OF_DAY, 3);
        quickAdd(openAlarmTab(), at);
        // Ends the first run's activities before freshProcess resets the statics.
        closeAll();
        // A new process: the managers' list starts empty until the Alarm tab loads it.
        freshProcess();
        // Five hours after the start, a second, distinct time.
        at.add(Calendar.HOUR_OF_DAY, 2);
        quickAdd(openAlarmTab(), at);

        TreeSet<Long> ids = new TreeSet<>();
        // The TreeSet drops duplicates and sorts the item ids, which the assertion compares with
        // the database ids in their stored order.
        for (AllAlarmMilliModel time : AppPreference.getTypedList(ConstantVal.ALL_ALARM_MILLI_KEY)) {
            ids.add(time.getItemId());
        }
        List<Long> stored = new ArrayList<>();
        for (AlarmRecModel alarm : new RecordDatabase(app).getAllAlarms()) {
            stored.add(alarm.getInsertId());
        }
        // Both ids must be present: if the second run saved its fresh in-memory list with only its
        // own alarm, the first id would be missing.
        assertEquals(stored, new ArrayList<>(ids));
        // The latest toast comes from the second alarm.
        assertNextAlarmToast(next(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)).getTimeInMillis());
    }
}
