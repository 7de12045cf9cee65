/*
 * Builds a new alarm from the add-alarm screen's pickers and fields when Done is tapped. onClick
 * reads the activity's state, inserts a row through RecordDatabase, copies the model with the
 * returned id, schedules that copy and posts a sticky RefreshEvent before the screen closes, in
 * that order.
 */
package com.rensalia.clock.Activity;

import android.view.View;

import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.interfaces.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Save: stores the alarm built from the screen's choices, schedules it, tells the Alarm tab to
 * re-read its list and closes the screen.
 */
class DoneClickListener implements View.OnClickListener {
    /**
     * The screen whose binding, selections and alarmManager onClick reads; it is fixed at
     * construction.
     */
    public final AddAlarmActivity activity;

    public DoneClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;
        // Starts from now, so only hour and minute come from the pickers; e.g. hour 14 and minute
        // 5 format as "02:05 PM".
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, addAlarmActivity.binding.hourPicker.getValue());
        time.set(Calendar.MINUTE, addAlarmActivity.binding.minutePicker.getValue());
        // Stored times are always English "hh:mm a", the form every reader parses.
        String alarmTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.getTime());
        // Repeat days with a date pause the alarm from today until the day before that date, as
        // the Alarm tab does when days are added to a dated alarm.
        String pause = "";
        // Both a day list and a date are needed; the range is today's date, a dash, then the day
        // before the chosen date.
        if (!addAlarmActivity.selected_days_string.isEmpty() && !addAlarmActivity.selectedDate.isEmpty()) {
            pause = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date()) + "-" + CommonMethod.getPreviousDayDate(addAlarmActivity.selectedDate);
        }
        // isAlarmSnooze only says that a snooze length was chosen; the model's isSnooz means
        // "snoozing now" and starts as "false".
        AlarmRecModel model = new AlarmRecModel(0, alarmTime, addAlarmActivity.selected_days_string, addAlarmActivity.labelText,
                addAlarmActivity.ringtone, String.valueOf(addAlarmActivity.binding.swVibrate.isChecked()), "true", "false",
                addAlarmActivity.selectedDate, pause, "false", "", addAlarmActivity.sNoozeMinu);
        // insertRecord's return is used as the row id, so the model is built with 0 until the
        // insert has happened.
        long insertId = new RecordDatabase(addAlarmActivity).insertRecord(model);
        // The scheduled alarm is this copy, carrying the row's id instead of 0; every other field
        // is taken over unchanged.
        AlarmRecModel stored = new AlarmRecModel(insertId, model.getTime(), model.getDaysName(), model.getTitle(), model.getSoundName(),
                model.getVibrationOn(), model.getAlarmIsOn(), model.getLayoutExpanded(), model.getScheduleDate(),
                model.getPauseDuraration(), model.getIsSnooz(), model.getSnoozTime(), model.getSnoozTimeMinutes());
        addAlarmActivity.alarmManager.scheduleAlarm(stored);
        // Sticky, so a subscriber that registers after the post still receives the refresh.
        EventBus.getDefault().postSticky(new RefreshEvent());
        addAlarmActivity.closeScreen();
    }
}
