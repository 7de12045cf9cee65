package com.rensalia.clock.Activity;

import android.view.View;

import com.alarm.app.tools.R;

/**
 * Toggles the Friday chip, using the fri string as the value stored in selectedDays.
 */
class FridayClickListener implements View.OnClickListener {
    public final AddAlarmActivity activity;

    public FridayClickListener(AddAlarmActivity addAlarmActivity) {
        this.activity = addAlarmActivity;
    }

    @Override
    public final void onClick(View v) {
        AddAlarmActivity addAlarmActivity = activity;
        AddAlarmActivity.toggleDay(addAlarmActivity, addAlarmActivity.binding.daysBinding.fridayText, addAlarmActivity.getResources().getString(R.string.fri));
    }
}
