/*
 * Holds the sleep sound player's views as final fields filled by the constructor, which does no
 * lookups or null checks, so a view the builder failed to find stays null here. videoBg is the
 * app's ScalableVideoView, the only custom view type in this binding.
 */
package com.rensalia.clock.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rensalia.clock.CustomView.ScalableVideoView;

/**
 * Built by SleepSoundPlayActivity, which looks up every view itself.
 */
public final class ActivitySleepSoundPlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final ImageView ivPlayPause;
    public final LinearLayout llStopAfterContainer;
    public final TextView tvChooseSound;
    public final TextView tvSoundName;
    public final TextView tvStopTime;
    public final ScalableVideoView videoBg;

    public ActivitySleepSoundPlayBinding(ConstraintLayout rootView, ImageView ivClose, ImageView ivPlayPause, LinearLayout llStopAfterContainer, TextView tvChooseSound, TextView tvSoundName, TextView tvStopTime, ScalableVideoView videoBg) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivPlayPause = ivPlayPause;
        this.llStopAfterContainer = llStopAfterContainer;
        this.tvChooseSound = tvChooseSound;
        this.tvSoundName = tvSoundName;
        this.tvStopTime = tvStopTime;
        this.videoBg = videoBg;
    }

    /**
     * Narrows ViewBinding.getRoot to ConstraintLayout, so callers use the root without casting.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
