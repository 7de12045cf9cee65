/*
 * A Runnable that puts wakeupAlarm's on flag onto the fragment's daysSwitch.
 */
package com.rensalia.clock.Fragments;

/**
 * Sets the switch from the stored on flag. setChecked does not fire the switch's click listener,
 * so nothing is saved.
 */
class WakeupSwitchStateSetter implements Runnable {
    public final AlarmFragment fragment;

    public WakeupSwitchStateSetter(AlarmFragment alarmFragment) {
        this.fragment = alarmFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        AlarmFragment alarmFragment = this.fragment;
        // Any flag text other than "true" (ignoring case) leaves the switch unchecked.
        alarmFragment.daysSwitch.setChecked(Boolean.parseBoolean(alarmFragment.wakeupAlarm.getAlarmIsOn()));
    }
}
