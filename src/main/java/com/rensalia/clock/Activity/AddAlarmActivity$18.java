package com.rensalia.clock.Activity;

import android.util.Log;

import com.alarm.app.tools.R;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class DatePickerListener implements MaterialPickerOnPositiveButtonClickListener {
    public final AddAlarmActivity activity;
    public final MaterialDatePicker picker;

    public DatePickerListener(AddAlarmActivity addAlarmActivity, MaterialDatePicker parameters) {
        this.activity = addAlarmActivity;
        this.picker = parameters;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        AddAlarmActivity addAlarmActivity = activity;

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        simpleDateFormat.format(date);

        Log.e("checkDatePickerResult", "onPositiveButtonClick: " + "Selected Date is : " + picker.getHeaderText());
        // The Long is milliseconds since the epoch. It is formatted with an English "d MMM yyyy"
        // pattern, so the month name stays English whatever the device locale.
        // The selection is UTC midnight of the picked day.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        addAlarmActivity.selectedDate = simpleDateFormat.format(new Date(((Long) obj).longValue()));
        // Picking a date resets the label to schedule and switches the icon to remove, so the next
        // tap on it clears the date.
        addAlarmActivity.binding.tvAlarmManage.setText(addAlarmActivity.getResources().getString(R.string.scheduleAlarm));
        addAlarmActivity.binding.tvDatesDif.setText(addAlarmActivity.selectedDate);
        addAlarmActivity.binding.ivAddDate.setImageResource(R.drawable.ic_remove_circle_outline);
        Log.d("asdasdad", "onPositiveButtonClick:selectedDate:- " + addAlarmActivity.selectedDate);
    }
}
