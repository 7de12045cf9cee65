package com.rensalia.clock.Fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.rensalia.clock.Model.AlarmRecModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Handles the date chosen for a record. The snooze is cancelled, the schedule date is saved and
 * the alarms are rescheduled. Then the pause, from today to that date, is set on the record in
 * memory and the row is refreshed.
 */
class AlarmFragment$6 implements MaterialPickerOnPositiveButtonClickListener {
    public final AlarmFragment fragment;
    public final int position;
    public final MaterialDatePicker picker2;

    public AlarmFragment$6(AlarmFragment alarmFragment, int i, MaterialDatePicker materialDatePicker) {
        this.fragment = alarmFragment;
        this.position = i;
        this.picker2 = materialDatePicker;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public void onPositiveButtonClick(Object obj) {
        AlarmFragment alarmFragment = this.fragment;
        int i = this.position;
        AlarmFragment.cancelRecordSnooze(i, alarmFragment, "SingleDateSelect");
        ((AlarmRecModel) AlarmFragment.records.get(i)).setScheduleDate(this.picker2.q());
        AlarmFragment.saveRecordChange(alarmFragment, i, this.picker2.q(), "SingleDateSelect");
        ((AlarmRecModel) AlarmFragment.records.get(i)).setPauseDuraration(new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date()) + "-" + this.picker2.q());
        RecyclerView.Adapter adapter = AlarmFragment.recordAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(i, AlarmFragment.records.get(i));
        }
    }
}
