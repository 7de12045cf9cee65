/*
 * Pairs a sound name with mutable selected and playing flags; the public fields can be changed
 * directly after construction.
 */
package com.rensalia.clock.Model;

public class AlarmSoundModel {
    public final String soundName;
    public boolean selected;
    public boolean playing;

    public AlarmSoundModel(String soundName, boolean selected, boolean playing) {
        this.soundName = soundName;
        this.selected = selected;
        this.playing = playing;
    }
}
