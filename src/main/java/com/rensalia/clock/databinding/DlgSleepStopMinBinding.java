/*
 * Holds one stop-after dialog's six radio buttons and its cancel text as final fields, set by the
 * constructor with no lookups or checks. Fields and constructor parameters put rn1Hour between
 * rn10Min and rn20Min rather than in time order, and callers must pass the arguments in that
 * order.
 */
package com.rensalia.clock.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Built by SleepSoundPlayActivity for each stop-after dialog it shows.
 */
public final class DlgSleepStopMinBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioButton rn10Min;
    public final RadioButton rn1Hour;
    public final RadioButton rn20Min;
    public final RadioButton rn30Min;
    public final RadioButton rn40Min;
    public final RadioButton rn50Min;
    public final TextView tvCancelD;

    public DlgSleepStopMinBinding(LinearLayout rootView, RadioButton rn10Min, RadioButton rn1Hour, RadioButton rn20Min, RadioButton rn30Min, RadioButton rn40Min, RadioButton rn50Min, TextView tvCancelD) {
        this.rootView = rootView;
        this.rn10Min = rn10Min;
        this.rn1Hour = rn1Hour;
        this.rn20Min = rn20Min;
        this.rn30Min = rn30Min;
        this.rn40Min = rn40Min;
        this.rn50Min = rn50Min;
        this.tvCancelD = tvCancelD;
    }

    /**
     * Returns the root LinearLayout exactly as the constructor received it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
