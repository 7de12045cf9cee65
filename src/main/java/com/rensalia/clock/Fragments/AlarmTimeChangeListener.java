/*
 * Builds today's date at the picked hour and minute and formats it as English "hh:mm a". It then
 * writes the time either to the fragment's wakeupAlarm and header views or to the record at
 * position in AlarmFragment.records. Both paths store the change, turn the alarm on and end with
 * suggestNextAlarm.
 */
package com.rensalia.clock.Fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.StrStrModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Applies a picked time to the wake-up alarm or to a record, chosen by from. Seconds and
 * milliseconds are zeroed so the alarm fires on the minute.
 */
class AlarmTimeChangeListener implements TimePickerDialog.OnTimeSetListener {
    public final AlarmFragment fragment;
    /**
     * Compared with ConstantVal.fromRecord; any other value takes the wake-up path.
     */
    public final String from;
    /**
     * Index into the static AlarmFragment.records, read only on the record path.
     */
    public final int position;

    public AlarmTimeChangeListener(int position, AlarmFragment alarmFragment, String from) {
        this.fragment = alarmFragment;
        this.from = from;
        this.position = position;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar2.set(Calendar.MINUTE, minute);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        // Locale.ENGLISH keeps AM/PM in English on any device; for example, 14:05 gives "02:05
        // PM".
        String format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar2.getTime());
        if (!this.from.equals(ConstantVal.fromRecord)) {
            AlarmFragment alarmFragment = this.fragment;
            // Setting a time always turns the wake-up alarm on and checks its switch.
            alarmFragment.wakeupAlarm.setTime(format);
            alarmFragment.wakeupAlarm.setAlarmIsOn("true");
            // daysSwitch may be null, and then the switch is left alone.
            if (alarmFragment.daysSwitch != null && !alarmFragment.daysSwitch.isChecked()) {
                alarmFragment.daysSwitch.setChecked(true);
            }
            // The name part goes to timeText and the value part to amPmText.
            StrStrModel timeParts = CommonMethod.splitTimeAndPeriod(format);
            alarmFragment.timeText.setText(timeParts.name);
            alarmFragment.amPmText.setText(timeParts.value);
            alarmFragment.saveAlarm("Time");
            // 0 is passed here, while the record path passes the record's insertId.
            alarmFragment.suggestNextAlarm(0L);
            return;
        }
        int i3 = this.position;
        // The snooze is cancelled before the new time is stored, and the record is turned on as
        // well.
        AlarmFragment.cancelRecordSnooze(i3, this.fragment, "SelectTime");
        ((AlarmRecModel) AlarmFragment.records.get(i3)).setTime(format);
        ((AlarmRecModel) AlarmFragment.records.get(i3)).setAlarmIsOn("true");
        // The SelectTime action also writes alarmIsOn as "true", so storage agrees with the model
        // set just above.
        new RecordDatabase(this.fragment.getActivity()).updateField(format, "SelectTime", ((AlarmRecModel) AlarmFragment.records.get(i3)).getInsertId());
        RecyclerView.Adapter adapter = AlarmFragment.recordAdapter;
        if (adapter != null) {
            // notifyItemChanged with a payload asks for a partial rebind of this one row.
            adapter.notifyItemChanged(i3, (AlarmRecModel) AlarmFragment.records.get(i3));
        }
        // Scheduling comes after the store and the redraw and uses the updated model.
        this.fragment.alarmManager.scheduleAlarmForModel((AlarmRecModel) AlarmFragment.records.get(i3));
        this.fragment.suggestNextAlarm(((AlarmRecModel) AlarmFragment.records.get(i3)).getInsertId());
    }
}
