/*
 * Holds three final strings: a sleep time, its on state and its days. The constructor sets them
 * once, and they are read only through getters.
 */
package com.rensalia.clock.Model;

import androidx.annotation.Keep;

@Keep
public class SleepTimeModel {
    private final String sleepTime,sleepTimeIsOn,sleepTimeDays;

    public SleepTimeModel(String sleepTime, String sleepTimeIsOn,String sleepTimeDays){
        this.sleepTime=sleepTime;
        this.sleepTimeIsOn=sleepTimeIsOn;
        this.sleepTimeDays=sleepTimeDays;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public String getSleepTimeDays() {
        return sleepTimeDays;
    }

    public String getSleepTimeIsOn() {
        return sleepTimeIsOn;
    }
}
