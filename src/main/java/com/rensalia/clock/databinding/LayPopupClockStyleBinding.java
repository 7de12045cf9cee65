/*
 * Wraps the clock-style choice layout and finds its digital and analog text views by id when
 * constructed.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alarm.app.tools.R;

/**
 * The clock-style choices of the settings screen.
 */
public final class LayPopupClockStyleBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvDigital;
    public final TextView tvAnalog;

    /**
     * No null checks are made: a missing id leaves the matching field null rather than failing.
     */
    public LayPopupClockStyleBinding(View rootView) {
        this.rootView = rootView;
        this.tvDigital = rootView.findViewById(R.id.tvDigital);
        this.tvAnalog = rootView.findViewById(R.id.tvAnalog);
    }

    public static LayPopupClockStyleBinding inflate(LayoutInflater inflater) {
        return new LayPopupClockStyleBinding(inflater.inflate(R.layout.lay_popup_clock_style, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
