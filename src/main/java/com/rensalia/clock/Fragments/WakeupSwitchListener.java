/*
 * Handles taps on the wake-up alarm's switch in AlarmFragment. The switch, wakeupAlarm and the
 * time and day views are fragment state that is read and written here. The on flag and the views
 * change before saveAlarm runs, so the save stores the new state.
 */
package com.rensalia.clock.Fragments;

import android.view.View;

/**
 * The wake-up on/off switch copies its checked state into wakeupAlarm, dims the time and days to
 * half alpha when off, restyles the days and saves. suggestNextAlarm toasts only when the text has
 * changed.
 */
class WakeupSwitchListener implements View.OnClickListener {
    public final AlarmFragment fragment;

    public WakeupSwitchListener(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override
    public void onClick(View view) {
        AlarmFragment alarmFragment = this.fragment;
        // A tap has already toggled the switch before onClick runs, so isChecked gives the new
        // state.
        if (alarmFragment.daysSwitch.isChecked()) {
            alarmFragment.daysSwitch.setChecked(true);
            alarmFragment.wakeupAlarm.setAlarmIsOn("true");
            alarmFragment.timeText.setAlpha(1.0f);
            alarmFragment.amPmText.setAlpha(1.0f);
            alarmFragment.daysText.setAlpha(1.0f);
            alarmFragment.updateDayViews(alarmFragment.wakeupAlarm.getDaysName());
        } else {
            alarmFragment.daysSwitch.setChecked(false);
            alarmFragment.wakeupAlarm.setAlarmIsOn("false");
            alarmFragment.timeText.setAlpha(0.5f);
            alarmFragment.amPmText.setAlpha(0.5f);
            alarmFragment.daysText.setAlpha(0.5f);
            alarmFragment.updateDayViews(alarmFragment.wakeupAlarm.getDaysName());
        }
        // The save comes before the suggestion calls, so they see the stored on flag.
        alarmFragment.saveAlarm("OnOff");
        alarmFragment.updateSuggestionVisibility();
        // 0 is passed where listed records pass their insert id.
        alarmFragment.suggestNextAlarm(0L);
    }
}
