/*
 * Callback delivering a picked time and its format, both as strings.
 */
package com.rensalia.clock.interfaces;

public interface TimerPickerInterface {
     void onTimerPicked(String time, String format);
}
