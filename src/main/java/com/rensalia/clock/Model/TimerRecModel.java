/*
 * Holds one timer record and makes it Parcelable and Serializable so it can pass between Android
 * components. It has an id, a title, a status string, total, current and updated times as longs,
 * and a playing flag. The Parcel constructor and writeToParcel must agree on field order. The
 * all-field constructor uses a different order.
 */
package com.rensalia.clock.Model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;

@Keep
public class TimerRecModel implements Parcelable, Serializable {
    /**
     * Final with only a getter, so a record's identity cannot change after construction.
     */
    private final long id;
    private long totalTime,currentTime,updatedTime;
    private String title, status;
    private boolean isPlaying;

    /**
     * Parameters come in the order id, title, totalTime, currentTime, isPlaying, updatedTime,
     * status, which differs from the parcel order. Adjacent long arguments therefore compile even
     * when swapped.
     */
    public TimerRecModel(long id, String title, long totalTime, long currentTime,boolean isPlaying, long updatedTime,String status){
        this.id=id;
        this.title=title;
        this.totalTime=totalTime;
        this.currentTime=currentTime;
        this.isPlaying=isPlaying;
        this.updatedTime=updatedTime;
        this.status=status;
    }


    /**
     * Reads id, title, status, updatedTime, totalTime and currentTime, then one byte for
     * isPlaying. Any nonzero byte means true, so a written 1 reads back as true and 0 as false.
     */
    public TimerRecModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        status = in.readString();
        updatedTime = in.readLong();
        totalTime = in.readLong();
        currentTime = in.readLong();
        isPlaying = in.readByte() != 0;
    }

    public static final Creator<TimerRecModel> CREATOR = new Creator<TimerRecModel>() {
        @Override
        public TimerRecModel createFromParcel(Parcel in) {
            return new TimerRecModel(in);
        }

        @Override
        public TimerRecModel[] newArray(int size) {
            return new TimerRecModel[size];
        }
    };

    public long getCurrentTime() {
        return currentTime;
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them, and encodes isPlaying
     * as byte 1 for true or 0 for false; flags is not consulted.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(status);
        dest.writeLong(updatedTime);
        dest.writeLong(totalTime);
        dest.writeLong(currentTime);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
    }
}
