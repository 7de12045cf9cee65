package com.rensalia.clock.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds two layouts and two texts, each set once by the constructor.
 */
public final class ActivityAlarmPlayBinding implements ViewBinding {
    public ActivityAlarmPlayBinding(LinearLayout root, LinearLayout firstLayout, LinearLayout secondLayout, TextView titleText, TextView subtitleText) {
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final TextView titleText;
    public final TextView subtitleText;
}
