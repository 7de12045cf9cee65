/*
 * Keeps the stopwatch screen's views in public final fields with no lookup logic of its own. The
 * constructor stores whatever references it receives, so a null passed in stays null in its field.
 * getRoot hands back the same LinearLayout that was passed as rootView.
 */
package com.rensalia.clock.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Built by StopwatchFragment, which looks up every view itself. The laps header cells are
 * checked there but not kept.
 */
public final class FragmentStopwatchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CircularProgressIndicator customCircularProgress;
    public final ImageView imgPlayPause;
    public final LinearLayout llRecordContainer;
    public final RelativeLayout relLap;
    public final RelativeLayout relPlayPause;
    public final RelativeLayout relReset;
    public final RecyclerView rvLaps;
    public final TextView tvMillies;
    public final TextView tvStartPause;
    public final TextView tvTime;

    /**
     * Several parameters share a type (three RelativeLayouts, three TextViews), so swapping two of
     * them still compiles but wires the wrong views to the fields.
     */
    public FragmentStopwatchBinding(LinearLayout rootView, CircularProgressIndicator customCircularProgress, ImageView imgPlayPause, LinearLayout llRecordContainer, RelativeLayout relLap, RelativeLayout relPlayPause, RelativeLayout relReset, RecyclerView rvLaps, TextView tvMillies, TextView tvStartPause, TextView tvTime) {
        this.rootView = rootView;
        this.customCircularProgress = customCircularProgress;
        this.imgPlayPause = imgPlayPause;
        this.llRecordContainer = llRecordContainer;
        this.relLap = relLap;
        this.relPlayPause = relPlayPause;
        this.relReset = relReset;
        this.rvLaps = rvLaps;
        this.tvMillies = tvMillies;
        this.tvStartPause = tvStartPause;
        this.tvTime = tvTime;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
     * without a cast.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
