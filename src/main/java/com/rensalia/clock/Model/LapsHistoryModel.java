/*
 * Records one lap as an int item id plus stop and total times held as longs. The id is final and
 * fixed at construction, while both times can be replaced through setters.
 */
package com.rensalia.clock.Model;

import androidx.annotation.Keep;

@Keep
public class LapsHistoryModel {
    private final int itemId;
    private long stopTime, totalTime;

    public LapsHistoryModel(int itemId, long stopTime, long totalTime) {
        this.itemId = itemId;
        this.stopTime = stopTime;
        this.totalTime = totalTime;
    }

    public int getItemId() {
        return itemId;
    }

    public long getStopTime() {
        return stopTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }
}
