/*
 * Immutable value holding a city's id, display name and time-zone id string; getTimeZone turns the
 * string into a TimeZone on each call.
 */
package com.rensalia.clock.Database.City;

import java.util.TimeZone;

/**
 * A city of the world clock: its id, its name and its time-zone id.
 */
public class City {
    private final String id;
    private final String name;
    private final String mTimeZone;

    public City(String id, String name, String timeZone) {
        this.id = id;
        this.name = name;
        this.mTimeZone = timeZone;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getmTimeZone() {
        return mTimeZone;
    }

    /**
     * TimeZone.getTimeZone returns GMT for an id it does not recognise, so a bad id gives GMT, not
     * an error.
     */
    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(mTimeZone);
    }
}
