/*
 * Holds one alarm record, a long insertId plus twelve String fields, and lets it pass between
 * Android components either as a Parcelable or through Java serialization. Instances come from the
 * all-field constructor, or from CREATOR, which rebuilds them from a Parcel that writeToParcel
 * filled. Flags, times and days are all kept as text, and any parsing is left to callers. Each
 * string field has a getter and a setter, while insertId has only a getter.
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
public class AlarmRecModel implements Parcelable , Serializable {
    /**
     * Final and without a setter, so an alarm's identity cannot change once the object is built.
     */
    private final long insertId;
    private String time, daysName, title, soundName,vibrationOn,alarmIsOn,layoutExpanded,scheduleDate,pauseDuraration,isSnooz,snoozTime,snoozTimeMinutes;

    /**
     * Each parameter is assigned to its field in the order given. All but the first are Strings,
     * so two swapped arguments still compile and land in the wrong fields.
     */
    public AlarmRecModel( long insertId, String time,String daysName,String title,String soundName,String vibrationOn,String alarmIsOn,String layoutExpanded,String scheduleDate,String pauseDuraration,String isSnooz,String snoozTime,String snoozTimeMinutes){
        this.insertId=insertId;
        this.time=time;
        this.daysName=daysName;
        this.title=title;
        this.soundName=soundName;
        this.vibrationOn=vibrationOn;
        this.alarmIsOn=alarmIsOn;
        this.layoutExpanded=layoutExpanded;
        this.scheduleDate=scheduleDate;
        this.pauseDuraration=pauseDuraration;
        this.isSnooz=isSnooz;
        this.snoozTime=snoozTime;
        this.snoozTimeMinutes=snoozTimeMinutes;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: insertId as a long, then
     * snoozTime, isSnooz, scheduleDate, pauseDuraration, layoutExpanded, alarmIsOn, vibrationOn,
     * time, daysName, title, soundName and snoozTimeMinutes. This order differs from the
     * constructor's, so a new field must go in at the same position on both sides, or every later
     * string shifts into the wrong field.
     */
    public AlarmRecModel(Parcel in) {
        insertId = in.readLong();
        snoozTime = in.readString();
        isSnooz = in.readString();
        scheduleDate = in.readString();
        pauseDuraration = in.readString();
        layoutExpanded = in.readString();
        alarmIsOn = in.readString();
        vibrationOn = in.readString();
        time = in.readString();
        daysName = in.readString();
        title = in.readString();
        soundName = in.readString();
        snoozTimeMinutes = in.readString();

    }

    /**
     * Android uses this to recreate instances from a Parcel; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<AlarmRecModel> CREATOR = new Creator<AlarmRecModel>() {
        @Override
        public AlarmRecModel createFromParcel(Parcel in) {
            return new AlarmRecModel(in);
        }

        @Override
        public AlarmRecModel[] newArray(int size) {
            return new AlarmRecModel[size];
        }
    };

    public String getAlarmIsOn() {
        return alarmIsOn;
    }

    public String getDaysName() {
        return daysName;
    }

    public long getInsertId() {
        return insertId;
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

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getSnoozTime() {
        return snoozTime;
    }

    public String getSnoozTimeMinutes() {
        return snoozTimeMinutes;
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

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setSnoozTime(String snoozTime) {
        this.snoozTime = snoozTime;
    }

    public void setSnoozTimeMinutes(String snoozTimeMinutes) {
        this.snoozTimeMinutes = snoozTimeMinutes;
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
     * Mirrors the Parcel constructor exactly, and flags is not consulted.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(insertId);
        dest.writeString(snoozTime);
        dest.writeString(isSnooz);
        dest.writeString(scheduleDate);
        dest.writeString(pauseDuraration);
        dest.writeString(layoutExpanded);
        dest.writeString(alarmIsOn);
        dest.writeString(vibrationOn);
        dest.writeString(time);
        dest.writeString(daysName);
        dest.writeString(title);
        dest.writeString(soundName);
        dest.writeString(snoozTimeMinutes);
    }
}
