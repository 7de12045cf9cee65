/*
 * Links an item id and an int alarm id to a long alarm time. The alarm id and the time have
 * setters, while itemId is readable only through its getter after construction.
 */
package com.rensalia.clock.Model;

import androidx.annotation.Keep;

@Keep
public class AllAlarmMilliModel {
    private long itemId, alarmTimeMilli;
    private int alarmId;

    public AllAlarmMilliModel(long itemId, int alarmId, long alarmTimeMilli) {
        this.itemId = itemId;
        this.alarmId = alarmId;
        this.alarmTimeMilli = alarmTimeMilli;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public long getAlarmTimeMilli() {
        return alarmTimeMilli;
    }

    public long getItemId() {
        return itemId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmTimeMilli(long alarmTimeMilli) {
        this.alarmTimeMilli = alarmTimeMilli;
    }
}
