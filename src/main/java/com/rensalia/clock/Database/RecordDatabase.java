/*
 * Wraps one SQLite database with two tables: alarms, where every column after the auto-increment
 * insertId is TEXT, and timers. Alarm writes go through alarmValues, which leaves out insertId:
 * SQLite assigns it on insert, and the where clause picks the row on update. Reads rebuild
 * AlarmRecModel by column position from ALARM_COLUMNS. updateField writes only the columns that
 * one list action touches. Timer rows follow the same pattern with timerValues and
 * getAllTimerRecords.
 */
package com.rensalia.clock.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.TimerRecModel;

import java.util.ArrayList;

/**
 * Stores the alarms (one row per AlarmRecModel, columns in its constructor order) and the
 * countdown timers (one row per TimerRecModel). Every value of an alarm row is text.
 */
public class RecordDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "AlarmRecords.db";
    /**
     * SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so a changed
     * schema reaches existing installs only through a higher version and onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ALARMS = "alarms";
    private static final String TABLE_TIMERS = "timers";
    /**
     * Order matters. Index 0 is the key, onCreate types the rest as TEXT, and getAllAlarms reads
     * the cursor by these positions into the AlarmRecModel constructor. A new column must
     * therefore be added here, in alarmValues and in that constructor call alike.
     */
    private static final String[] ALARM_COLUMNS = {"insertId", "time", "daysName", "title", "soundName", "vibrationOn",
            "alarmIsOn", "layoutExpanded", "scheduleDate", "pauseDuraration", "isSnooz", "snoozTime", "snoozTimeMinutes"};

    public RecordDatabase(Context context) {
        // The application context is kept, so the helper does not hold on to an activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Built from ALARM_COLUMNS starting at index 1, giving for example ", time TEXT, daysName
        // TEXT", so the column list and the table definition come from one place.
        StringBuilder alarms = new StringBuilder("CREATE TABLE " + TABLE_ALARMS + " (insertId INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 1; i < ALARM_COLUMNS.length; i++) {
            alarms.append(", ").append(ALARM_COLUMNS[i]).append(" TEXT");
        }
        db.execSQL(alarms.append(")").toString());
        db.execSQL("CREATE TABLE " + TABLE_TIMERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, totalTime INTEGER,"
                + " currentTime INTEGER, isPlaying INTEGER, updatedTime INTEGER, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues alarmValues(AlarmRecModel model) {
        ContentValues values = new ContentValues();
        values.put("time", model.getTime());
        values.put("daysName", model.getDaysName());
        values.put("title", model.getTitle());
        values.put("soundName", model.getSoundName());
        values.put("vibrationOn", model.getVibrationOn());
        values.put("alarmIsOn", model.getAlarmIsOn());
        values.put("layoutExpanded", model.getLayoutExpanded());
        values.put("scheduleDate", model.getScheduleDate());
        values.put("pauseDuraration", model.getPauseDuraration());
        values.put("isSnooz", model.getIsSnooz());
        values.put("snoozTime", model.getSnoozTime());
        values.put("snoozTimeMinutes", model.getSnoozTimeMinutes());
        return values;
    }

    /** Returns the new row's id, which callers use as the alarm's insertId. */
    public long insertRecord(AlarmRecModel model) {
        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        return getWritableDatabase().insert(TABLE_ALARMS, null, alarmValues(model));
    }

    /** Rewrites the whole row of the model's insertId; returns the number of rows changed. */
    public long updateRecord(AlarmRecModel model) {
        // Returns 0 when no row has that insertId; for example, a model still holding id 0 matches
        // nothing, since AUTOINCREMENT ids start at 1.
        return getWritableDatabase().update(TABLE_ALARMS, alarmValues(model), "insertId = ?",
                new String[]{String.valueOf(model.getInsertId())});
    }

    public long updateAlarm(AlarmRecModel model) {
        return updateRecord(model);
    }

    /** Stores one value of a row; the action names the change that the list made. */
    public void updateField(String value, String action, long insertId) {
        ContentValues values = new ContentValues();
        // Unknown actions return before any write. Values are strings, such as "true" or "false"
        // for the flags. SelectTime also turns the alarm on, as the list does in memory.
        switch (action) {
            case "SelectTime":
                values.put("time", value);
                values.put("alarmIsOn", "true");
                break;
            case "DaysSelection":
                values.put("daysName", value);
                break;
            case "PauseDuration":
                values.put("pauseDuraration", value);
                break;
            case "SingleDateSelect":
                values.put("scheduleDate", value);
                break;
            // Clears both the pause and the single-date schedule; value is ignored.
            case "RemovePauseAndSchedulr":
                values.put("pauseDuraration", "");
                values.put("scheduleDate", "");
                break;
            case "AddTitleClick":
                values.put("title", value);
                break;
            case "VibrationClick":
                values.put("vibrationOn", value);
                break;
            case "OnOff":
                values.put("alarmIsOn", value);
                break;
            case "ForExpandCollaps":
                values.put("layoutExpanded", value);
                break;
            default:
                return;
        }
        getWritableDatabase().update(TABLE_ALARMS, values, "insertId = ?", new String[]{String.valueOf(insertId)});
    }

    /**
     * Raw-typed alias of getAllAlarms.
     */
    public ArrayList getAllRecords() {
        return getAllAlarms();
    }

    public ArrayList<AlarmRecModel> getAllAlarms() {
        ArrayList<AlarmRecModel> list = new ArrayList<>();
        // Sorted by insertId, which follows creation order; try-with-resources closes the cursor
        // even if reading throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_ALARMS, ALARM_COLUMNS, null, null, null, null, "insertId")) {
            while (cursor.moveToNext()) {
                list.add(new AlarmRecModel(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                        cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12)));
            }
        }
        return list;
    }

    public boolean deleteRecord(long insertId) {
        // True only when a row was actually removed.
        return getWritableDatabase().delete(TABLE_ALARMS, "insertId = ?", new String[]{String.valueOf(insertId)}) > 0;
    }

    private static ContentValues timerValues(TimerRecModel model) {
        ContentValues values = new ContentValues();
        values.put("title", model.getTitle());
        values.put("totalTime", model.getTotalTime());
        values.put("currentTime", model.getCurrentTime());
        // Stored as 1 or 0 and read back as true only for 1.
        values.put("isPlaying", model.isPlaying() ? 1 : 0);
        values.put("updatedTime", model.getUpdatedTime());
        values.put("status", model.getStatus());
        return values;
    }

    /** Returns the new timer's id. */
    public long insertTimerRecord(TimerRecModel model) {
        return getWritableDatabase().insert(TABLE_TIMERS, null, timerValues(model));
    }

    public long updateTimerRecord(TimerRecModel model) {
        return getWritableDatabase().update(TABLE_TIMERS, timerValues(model), "id = ?", new String[]{String.valueOf(model.getId())});
    }

    public ArrayList<TimerRecModel> getAllTimerRecords() {
        ArrayList<TimerRecModel> list = new ArrayList<>();
        // Sorted by id ascending; the column positions here must match the constructor arguments
        // below.
        try (Cursor cursor = getReadableDatabase().query(TABLE_TIMERS,
                new String[]{"id", "title", "totalTime", "currentTime", "isPlaying", "updatedTime", "status"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new TimerRecModel(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getInt(4) == 1, cursor.getLong(5), cursor.getString(6)));
            }
        }
        return list;
    }

    public boolean deleteTimerRecord(long id) {
        return getWritableDatabase().delete(TABLE_TIMERS, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }
}
