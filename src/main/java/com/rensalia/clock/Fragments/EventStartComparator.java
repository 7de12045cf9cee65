/*
 * Comparator over UpcomingEventModel by getStartMilii. Equal start times give 0, which leaves
 * their relative order to whatever sort uses it.
 */
package com.rensalia.clock.Fragments;

import com.rensalia.clock.Model.UpcomingEventModel;

import java.util.Comparator;

class EventStartComparator implements Comparator<UpcomingEventModel> {
    public EventStartComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(UpcomingEventModel first, UpcomingEventModel second) {
        // Sorts events by start time, earliest first. Long.compare avoids the overflow a
        // subtraction cast to int could cause.
        return Long.compare(first.getStartMilii(), second.getStartMilii());
    }
}
