/*
 * Wraps the volume-button choice layout and finds its four option text views by id when
 * constructed.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alarm.app.tools.R;

/**
 * The volume-button choices of the settings screen.
 */
public final class LayPopupVolumeControlBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvControlVolume;
    public final TextView tvSnooze;
    public final TextView tvStop;
    public final TextView tvDoNothing;

    /**
     * findViewById results are stored unchecked, so any option absent from the layout becomes a
     * null field and fails only when used.
     */
    public LayPopupVolumeControlBinding(View rootView) {
        this.rootView = rootView;
        this.tvControlVolume = rootView.findViewById(R.id.tvControlVolume);
        this.tvSnooze = rootView.findViewById(R.id.tvSnooze);
        this.tvStop = rootView.findViewById(R.id.tvStop);
        this.tvDoNothing = rootView.findViewById(R.id.tvDoNothing);
    }

    public static LayPopupVolumeControlBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root comes back detached.
        return new LayPopupVolumeControlBinding(inflater.inflate(R.layout.lay_popup_volume_control, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
