/*
 * Callback for an alarm row click, given its position plus title, time and repeat days as strings.
 */
package com.rensalia.clock.interfaces;

public interface AlarmClickInterface {
     void onAlarmClicked(int position, String title, String time, String repeatDays);
}
