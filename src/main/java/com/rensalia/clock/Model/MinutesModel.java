/*
 * Pairs an int minute count with a text label, both final and public.
 */
package com.rensalia.clock.Model;

public class MinutesModel {
    public final int minutes;
    public final String label;

    public MinutesModel(int minutes, String label) {
        this.minutes = minutes;
        this.label = label;
    }
}
