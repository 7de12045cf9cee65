/*
 * Holds a wake-up alarm as ten String fields and makes it Parcelable and Serializable so it can
 * pass between Android components. Every field has both a getter and a setter. Objects are built
 * either through the constructor or through CREATOR, which rebuilds them from a Parcel that
 * writeToParcel filled. There is no id field, so callers must track which alarm an instance
 * belongs to.
 */
package com.rensalia.clock.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class, which matters because instances
 * are also handled through serialization.
 */
@Keep
public class WakeupAlarmModel implements Parcelable, Serializable {
    /**
     * None of these fields is final, so every value, the title included, can be replaced after
     * construction.
     */
    private String time, daysName, title, soundName,vibrationOn,alarmIsOn,layoutExpanded,pauseDuraration,isSnooz,snoozTime;

    /**
     * Parameters start with title and then time, an order unlike AlarmRecModel's constructor.
     * Every argument is a String, so a misordered call still compiles and silently fills the wrong
     * fields.
     */
    public WakeupAlarmModel( String title, String time, String alarmIsOn, String daysName, String pauseDuraration, String vibrationOn, String soundName, String layoutExpanded, String isSnooz, String snoozTime, String snoozTimeMinutes){
        this.title=title;
        this.time=time;
        this.alarmIsOn=alarmIsOn;
        this.daysName=daysName;
        this.pauseDuraration=pauseDuraration;
        this.vibrationOn=vibrationOn;
        this.soundName=soundName;
        this.layoutExpanded=layoutExpanded;
        this.isSnooz=isSnooz;
        this.snoozTime=snoozTime;
    }

    /**
     * Reads ten strings in a fixed order: title, time, alarmIsOn, daysName, pauseDuraration,
     * vibrationOn, soundName, layoutExpanded, isSnooz, snoozTime. This matches writeToParcel.
     * Adding a field on only one side shifts every later value into the wrong field, and the last
     * read runs past the written data.
     */
    public WakeupAlarmModel(Parcel in) {
        title = in.readString();
        time = in.readString();
        alarmIsOn = in.readString();
        daysName = in.readString();
        pauseDuraration = in.readString();
        vibrationOn = in.readString();
        soundName = in.readString();
        layoutExpanded = in.readString();
        isSnooz = in.readString();
        snoozTime = in.readString();
    }

    /**
     * Android calls this to recreate instances from a Parcel; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<WakeupAlarmModel> CREATOR = new Creator<WakeupAlarmModel>() {
        @Override
        public WakeupAlarmModel createFromParcel(Parcel in) {
            return new WakeupAlarmModel(in);
        }

        @Override
        public WakeupAlarmModel[] newArray(int size) {
            return new WakeupAlarmModel[size];
        }
    };

    public String getAlarmIsOn() {
        return alarmIsOn;
    }

    public String getDaysName() {
        return daysName;
    }

    public String getIsSnooz() {
        return isSnooz;
    }

    public String getLayoutExpanded() {
        return layoutExpanded;
    }

    public String getPauseDuraration() {
        return pauseDuraration;
    }

    public String getSnoozTime() {
        return snoozTime;
    }

    public String getSoundName() {
        return soundName;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVibrationOn() {
        return vibrationOn;
    }

    public void setAlarmIsOn(String alarmIsOn) {
        this.alarmIsOn = alarmIsOn;
    }

    public void setDaysName(String daysName) {
        this.daysName = daysName;
    }

    public void setIsSnooz(String isSnooz) {
        this.isSnooz = isSnooz;
    }

    public void setLayoutExpanded(String layoutExpanded) {
        this.layoutExpanded = layoutExpanded;
    }

    public void setPauseDuraration(String pauseDuraration) {
        this.pauseDuraration = pauseDuraration;
    }

    public void setSnoozTime(String snoozTime) {
        this.snoozTime = snoozTime;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVibrationOn(String vibrationOn) {
        this.vibrationOn = vibrationOn;
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same ten strings in the same order the Parcel constructor reads them; flags is
     * not consulted.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(time);
        dest.writeString(alarmIsOn);
        dest.writeString(daysName);
        dest.writeString(pauseDuraration);
        dest.writeString(vibrationOn);
        dest.writeString(soundName);
        dest.writeString(layoutExpanded);
        dest.writeString(isSnooz);
        dest.writeString(snoozTime);
    }
}
