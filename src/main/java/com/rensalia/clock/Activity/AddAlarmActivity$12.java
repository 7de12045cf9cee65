package com.rensalia.clock.Activity;

import android.view.View;

import com.alarm.app.tools.R;

/**
 * Toggles the Saturday chip, using the sat string as the value stored in selectedDays.
 */
class SaturdayClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public SaturdayClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;
        AddAlarmActivity.toggleDay(addAlarmActivity, addAlarmActivity.binding.daysBinding.saturdayText, addAlarmActivity.getResources().getString(R.string.sat));
    }
}
