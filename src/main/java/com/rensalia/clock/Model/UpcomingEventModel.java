/*
 * Holds an event with a long id, a title and two long values, startMilii and endMilli. All are
 * final, set once by the constructor and exposed only through getters.
 */
package com.rensalia.clock.Model;

import androidx.annotation.Keep;

@Keep
public class UpcomingEventModel {
    private final long id, startMilii, endMilli;
    private final String title;

    public UpcomingEventModel(long id, String title, long startMilii, long endMilli) {
        this.id = id;
        this.title = title;
        this.startMilii = startMilii;
        this.endMilli = endMilli;
    }

    public long getEndMilli() {
        return endMilli;
    }

    public long getId() {
        return id;
    }

    public long getStartMilii() {
        return startMilii;
    }

    public String getTitle() {
        return title;
    }
}
