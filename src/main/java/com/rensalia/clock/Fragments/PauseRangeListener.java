/*
 * Finishes the pause-range picker opened by showPauseDatePicker. The picked start and end days
 * become the pause text of either a listed record or the wake-up alarm, depending on where the
 * picker was opened. from chooses the target, and position picks the record; position is not read
 * for the wake-up alarm.
 */
package com.rensalia.clock.Fragments;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.ConstantVal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Receives the chosen range as a pair of UTC milliseconds. Both ends are formatted as "d MMM yyyy"
 * in English and joined with '-'. A record is saved through saveRecordChange. The wake-up alarm
 * refreshes its pause text and header before saving.
 */
class PauseRangeListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final AlarmFragment fragment;
    /**
     * Compared with ConstantVal.fromRecord; any other value sends the range to the fragment's
     * wakeupAlarm.
     */
    public final String from;
    public final int position;

    public PauseRangeListener(int position, AlarmFragment alarmFragment, String from) {
        this.fragment = alarmFragment;
        this.from = from;
        this.position = position;
    }

    @Override // com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
    public void onPositiveButtonClick(Pair<Long, Long> pair) {
        long longValue = pair.first;
        long longValue2 = pair.second;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        // The picker's selections are UTC midnights of the picked days.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = simpleDateFormat.format(new Date(longValue));
        String format2 = simpleDateFormat.format(new Date(longValue2));
        AlarmFragment alarmFragment = this.fragment;
        // The record is changed in memory first, so the row already holds the new text when
        // saveRecordChange stores it under "PauseDuration".
        if (this.from.equals(ConstantVal.fromRecord)) {
            ((AlarmRecModel) AlarmFragment.records.get(this.position)).setPauseDuraration(format + "-" + format2);
            AlarmFragment.saveRecordChange(alarmFragment, this.position, format + "-" + format2, "PauseDuration");
            return;
        }
        // The text is set before the view and header updates because both read it, and saveAlarm
        // then stores it under the label "Pause duration".
        alarmFragment.wakeupAlarm.setPauseDuraration(format + "-" + format2);
        alarmFragment.updatePauseView(alarmFragment.wakeupAlarm);
        alarmFragment.updatePauseHeader();
        alarmFragment.saveAlarm("Pause duration");
    }
}
