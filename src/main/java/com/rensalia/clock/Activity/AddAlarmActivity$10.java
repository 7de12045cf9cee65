package com.rensalia.clock.Activity;

import android.view.View;

import com.alarm.app.tools.R;

/**
 * Toggles the Thursday chip, using the thu string as the value stored in selectedDays.
 */
class ThursdayClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public ThursdayClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;
        AddAlarmActivity.toggleDay(addAlarmActivity, addAlarmActivity.binding.daysBinding.thursdayText, addAlarmActivity.getResources().getString(R.string.thu));
    }
}
