/*
 * Holds the add or edit alarm screen's views as final public fields, filled once by the
 * constructor, which does no lookups of its own. Whoever builds it must find every view first. The
 * two included blocks arrive as already-built nested bindings, so their inner views are reached
 * through those bindings' own fields.
 */
package com.rensalia.clock.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Built by AddAlarmActivity, which looks up every view itself; the ad placeholder and the day
 * row are held as their own nested bindings.
 */
public final class ActivityAddAlarmBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final NumberPicker hourPicker;
    public final ImageView imgClose;
    public final AdNativeShimmerBinding adInclude;
    public final ImageView ivAddDate;
    public final ImageView ivAddSnoozeTime;
    public final LayDaysNameSelectionBinding daysBinding;
    public final LinearLayout linAddLabel;
    public final LinearLayout alarmSoundLayout;
    public final NumberPicker minutePicker;
    public final FrameLayout nativeView;
    public final RelativeLayout relDone;
    public final Switch swVibrate;
    public final TextView tvAlarmManage;
    public final TextView tvAlarmRing;
    public final TextView tvDatesDif;
    public final TextView tvLabelName;
    public final TextView tvSnoozeTime;
    public final TextView tvTodayDate;
    public final TextView tvTodayTitle;

    /**
     * Stores each argument as given and checks none of them, so a view the builder failed to find
     * stays null in its field and fails only where it is first used.
     */
    public ActivityAddAlarmBinding(RelativeLayout rootView, NumberPicker hourPicker, ImageView imgClose, AdNativeShimmerBinding adInclude, ImageView ivAddDate, ImageView ivAddSnoozeTime, LayDaysNameSelectionBinding daysBinding, LinearLayout linAddLabel, LinearLayout alarmSoundLayout, NumberPicker minutePicker, FrameLayout nativeView, RelativeLayout relDone, Switch swVibrate, TextView tvAlarmManage, TextView tvAlarmRing, TextView tvDatesDif, TextView tvLabelName, TextView tvSnoozeTime, TextView tvTodayDate, TextView tvTodayTitle) {
        this.rootView = rootView;
        this.hourPicker = hourPicker;
        this.imgClose = imgClose;
        this.adInclude = adInclude;
        this.ivAddDate = ivAddDate;
        this.ivAddSnoozeTime = ivAddSnoozeTime;
        this.daysBinding = daysBinding;
        this.linAddLabel = linAddLabel;
        this.alarmSoundLayout = alarmSoundLayout;
        this.minutePicker = minutePicker;
        this.nativeView = nativeView;
        this.relDone = relDone;
        this.swVibrate = swVibrate;
        this.tvAlarmManage = tvAlarmManage;
        this.tvAlarmRing = tvAlarmRing;
        this.tvDatesDif = tvDatesDif;
        this.tvLabelName = tvLabelName;
        this.tvSnoozeTime = tvSnoozeTime;
        this.tvTodayDate = tvTodayDate;
        this.tvTodayTitle = tvTodayTitle;
    }

    /**
     * Narrows the View that ViewBinding.getRoot declares to RelativeLayout, so callers get the
     * screen's outermost view without a cast.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }
}
