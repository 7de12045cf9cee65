/*
 * Reuses AddAlarmActivity's layout and inherited fields: onCreate lets the parent build the
 * screen, then copies the stored alarm into the pickers, day toggles, date, label, sound,
 * vibration and snooze views, and replaces Done's listener. saveAlarm and deleteAlarm work from
 * those same fields and the loaded alarm, which is also shared through ConstantVal.editAlarmModel.
 */
package com.rensalia.clock.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alarm.app.tools.R;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.interfaces.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The add-alarm screen filled with the stored alarm that a row of the Alarm tab sends as the
 * Serializable extra "arrayList". Done rewrites the row, cancels its old alarms and schedules the
 * new ones; the delete button removes the row and its alarms. Both make the Alarm tab re-read.
 */
public class EditAlarmActivity extends AddAlarmActivity {
    /**
     * The row as loaded; its id and old schedule are used for the update and for cancelling.
     */
    public AlarmRecModel alarm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first so binding and the inherited fields exist before they are
        // filled.
        alarm = (AlarmRecModel) getIntent().getSerializableExtra("arrayList");
        ConstantVal.editAlarmModel = alarm;

        // HOUR_OF_DAY gives the 0 to 23 value that DoneClickListener reads back from the hour
        // picker.
        Calendar time = CommonMethod.parseTimeToCalendar(alarm.getTime());
        binding.hourPicker.setValue(time.get(Calendar.HOUR_OF_DAY));
        binding.minutePicker.setValue(time.get(Calendar.MINUTE));

        // Sunday-to-Saturday order, indexed by day number minus one, so the numbers run 1 for
        // Sunday to 7 for Saturday.
        TextView[] dayViews = {binding.daysBinding.sundayText, binding.daysBinding.mondayText, binding.daysBinding.tuesdayText,
                binding.daysBinding.wednesdayText, binding.daysBinding.thursdayText, binding.daysBinding.fridayText, binding.daysBinding.saturdayText};
        // An empty day string means no repeat and is skipped, since splitting "" would give one
        // empty name.
        if (!alarm.getDaysName().isEmpty()) {
            for (String day : alarm.getDaysName().split(",")) {
                // Each stored day is switched on through the inherited toggleDay, as a tap would.
                toggleDay(this, dayViews[CommonMethod.getDayOfWeekNumber(day) - 1], day);
            }
        }

        // alarm_time holds the pause range, as updateDateViews reads it.
        selectedDate = alarm.getScheduleDate();
        alarm_time = alarm.getPauseDuraration();
        // With repeat days the date area is drawn by updateDateViews; a date without days shows as
        // plain text with the remove icon.
        if (!selected_days_string.isEmpty()) {
            updateDateViews(this);
        } else if (!selectedDate.isEmpty()) {
            binding.tvDatesDif.setText(selectedDate);
            binding.ivAddDate.setImageResource(R.drawable.ic_remove_circle_outline);
        }

        labelText = alarm.getTitle();
        if (!labelText.isEmpty()) {
            // Shown in quotes; an empty title leaves the label view as it was.
            binding.tvLabelName.setText("\"" + labelText + "\"");
        }
        ringtone = alarm.getSoundName();
        binding.tvAlarmRing.setText(CommonMethod.getRingtoneDisplayName(this, ringtone));
        binding.swVibrate.setChecked(Boolean.parseBoolean(alarm.getVibrationOn()));
        sNoozeMinu = alarm.getSnoozTimeMinutes();
        // An empty snooze length means none was chosen; otherwise the text, the icon and
        // isAlarmSnooze are set as if the user had picked it.
        if (!sNoozeMinu.isEmpty()) {
            sNoozeMinuTxt = sNoozeMinu;
            isAlarmSnooze = "true";
            binding.tvSnoozeTime.setText(sNoozeMinuTxt + " " + getResources().getString(R.string.minutes));
            binding.ivAddSnoozeTime.setImageResource(R.drawable.ic_remove_circle_outline);
        }

        // setOnClickListener replaces any listener the parent attached, so Done saves over this
        // row instead of inserting a new one.
        binding.relDone.setOnClickListener(v -> saveAlarm());
        View deleteLayout = findViewById(R.id.llDelete);
        // Made visible here, as only an edit has a row to delete.
        deleteLayout.setVisibility(View.VISIBLE);
        deleteLayout.setOnClickListener(v -> deleteAlarm());
    }

    /**
     * Stored like DoneClickListener stores a new alarm, under the row's id. Saving switches the
     * alarm on and ends a running snooze.
     */
    public void saveAlarm() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, binding.hourPicker.getValue());
        time.set(Calendar.MINUTE, binding.minutePicker.getValue());
        String alarmTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(time.getTime());
        // Without repeat days the pause is cleared; with days it keeps the range held in
        // alarm_time, and a date as well replaces it with today up to the day before that date.
        String pause = selected_days_string.isEmpty() ? "" : alarm_time;
        if (!selected_days_string.isEmpty() && !selectedDate.isEmpty()) {
            pause = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date()) + "-" + CommonMethod.getPreviousDayDate(selectedDate);
        }
        // Keeps the row's id and expanded state; switched on, not snoozing, and the snooze time
        // emptied.
        AlarmRecModel edited = new AlarmRecModel(alarm.getInsertId(), alarmTime, selected_days_string, labelText, ringtone,
                String.valueOf(binding.swVibrate.isChecked()), "true", alarm.getLayoutExpanded(), selectedDate, pause, "false", "", sNoozeMinu);
        new RecordDatabase(this).updateRecord(edited);
        // Cancels go through the old model, so alarms set for the previous time and days are
        // removed before the new ones are scheduled.
        alarmManager.cancelSnoozeAlarm(alarm);
        alarmManager.cancelAllAlarms(alarm);
        alarmManager.scheduleAlarm(edited);
        // Updated so readers of the static see the saved values rather than the loaded ones.
        ConstantVal.editAlarmModel = edited;
        EventBus.getDefault().postSticky(new RefreshEvent());
        closeScreen();
    }

    public void deleteAlarm() {
        // Alarms are cancelled only when deleteRecord reports the row gone; the refresh and close
        // happen either way.
        if (new RecordDatabase(this).deleteRecord(alarm.getInsertId())) {
            alarmManager.cancelSnoozeAlarm(alarm);
            alarmManager.cancelAllAlarms(alarm);
        }
        EventBus.getDefault().postSticky(new RefreshEvent());
        closeScreen();
    }
}
