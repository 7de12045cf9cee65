/*
 * Completes the single-date picker opened from a record's row. The picked day becomes the record's
 * schedule date, and in memory the record gets a pause that starts today. position indexes
 * AlarmFragment.records, so the rows must not shift between opening the picker and confirming.
 */
package com.rensalia.clock.Fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.rensalia.clock.Model.AlarmRecModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Handles the date chosen for a record. The snooze is cancelled, the schedule date is saved and
 * the alarms are rescheduled. Then the pause, from today to that date, is set on the record in
 * memory and the row is refreshed.
 */
class ScheduleDateListener implements MaterialPickerOnPositiveButtonClickListener {
    public final AlarmFragment fragment;
    public final int position;
    public final MaterialDatePicker picker;

    public ScheduleDateListener(AlarmFragment alarmFragment, int position, MaterialDatePicker materialDatePicker) {
        this.fragment = alarmFragment;
        this.position = position;
        this.picker = materialDatePicker;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public void onPositiveButtonClick(Object selection) {
        AlarmFragment alarmFragment = this.fragment;
        int i = this.position;
        // The snooze is cancelled before the save, which reschedules the record's alarms.
        AlarmFragment.cancelRecordSnooze(i, alarmFragment, "SingleDateSelect");
        // The selection is UTC midnight of the picked day, stored as "d MMM yyyy" like every other date.
        SimpleDateFormat utcFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The listener is raw, so the selection arrives as Object and is cast to the Long millis
        // that a single-date picker gives.
        String pickedDate = utcFormat.format(new Date((Long) selection));
        ((AlarmRecModel) AlarmFragment.records.get(i)).setScheduleDate(pickedDate);
        AlarmFragment.saveRecordChange(alarmFragment, i, pickedDate, "SingleDateSelect");
        ((AlarmRecModel) AlarmFragment.records.get(i)).setPauseDuraration(new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date()) + "-" + pickedDate);
        RecyclerView.Adapter adapter = AlarmFragment.recordAdapter;
        if (adapter != null) {
            // The record is passed as payload, so only the changed parts of the row are rebound.
            adapter.notifyItemChanged(i, AlarmFragment.records.get(i));
        }
    }
}
