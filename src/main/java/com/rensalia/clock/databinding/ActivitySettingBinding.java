/*
 * Binds the settings screen: bind looks up twenty views under the root by id, in field order, and
 * builds the binding only when all of them are present. Each id is stored in the local id before
 * its lookup, so when a view is absent the break carries that id to the exception. Row containers
 * and the TextViews showing current values are separate fields. The three toggles are plain
 * android.widget.Switch.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

/**
 * The settings screen: one row per setting with its current value, switches and links.
 */
public final class ActivitySettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView clockTypeValue;
    public final ImageView ivBack;
    public final LinearLayout llAutoSilence;
    public final LinearLayout llClockType;
    public final LinearLayout llHomeCity;
    public final LinearLayout llSnoozeLength;
    public final LinearLayout llTimerSound;
    public final LinearLayout llVolumeButton;
    public final Switch swDarkMode;
    public final Switch swShowSeconds;
    public final Switch swTimerVibration;
    public final TextView tvAutoSilenceValue;
    public final TextView tvHomeCityValue;
    public final TextView tvLanguage;
    public final TextView tvPrivacyOptions;
    public final TextView tvPrivacyPolicy;
    public final TextView tvShare;
    public final TextView tvSnoozeValue;
    public final TextView tvTimerSoundValue;
    public final TextView volumeButtonValue;

    /**
     * Assigns without checking. The guarantee that no field is null comes only from bind, so code
     * that calls this constructor directly has to ensure it.
     */
    public ActivitySettingBinding(LinearLayout rootView, TextView clockTypeValue, ImageView ivBack, LinearLayout llAutoSilence, LinearLayout llClockType, LinearLayout llHomeCity, LinearLayout llSnoozeLength, LinearLayout llTimerSound, LinearLayout llVolumeButton, Switch swDarkMode, Switch swShowSeconds, Switch swTimerVibration, TextView tvAutoSilenceValue, TextView tvHomeCityValue, TextView tvLanguage, TextView tvPrivacyOptions, TextView tvPrivacyPolicy, TextView tvShare, TextView tvSnoozeValue, TextView tvTimerSoundValue, TextView volumeButtonValue) {
        this.rootView = rootView;
        this.clockTypeValue = clockTypeValue;
        this.ivBack = ivBack;
        this.llAutoSilence = llAutoSilence;
        this.llClockType = llClockType;
        this.llHomeCity = llHomeCity;
        this.llSnoozeLength = llSnoozeLength;
        this.llTimerSound = llTimerSound;
        this.llVolumeButton = llVolumeButton;
        this.swDarkMode = swDarkMode;
        this.swShowSeconds = swShowSeconds;
        this.swTimerVibration = swTimerVibration;
        this.tvAutoSilenceValue = tvAutoSilenceValue;
        this.tvHomeCityValue = tvHomeCityValue;
        this.tvLanguage = tvLanguage;
        this.tvPrivacyOptions = tvPrivacyOptions;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvShare = tvShare;
        this.tvSnoozeValue = tvSnoozeValue;
        this.tvTimerSoundValue = tvTimerSoundValue;
        this.volumeButtonValue = volumeButtonValue;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root gets no LayoutParams from its layout attributes and is
        // not attached anywhere.
        return bind(inflater.inflate(R.layout.activity_setting, null, false));
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivitySettingBinding bind(View root) {
        int id;
        // This labeled block is left only by a break on the first null lookup, or by the return at
        // its end once every view is found.
        missingId:
        {
            // Lookups run in field order, not screen order. If several views are absent, the
            // message names the earliest one here; for example, with both llHomeCity and tvShare
            // missing it names llHomeCity.
            id = R.id.clockTypeValue;
            TextView clockTypeValue = ViewBindings.findChildViewById(root, id);
            if (clockTypeValue == null) break missingId;
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(root, id);
            if (ivBack == null) break missingId;
            id = R.id.llAutoSilence;
            LinearLayout llAutoSilence = ViewBindings.findChildViewById(root, id);
            if (llAutoSilence == null) break missingId;
            id = R.id.llClockType;
            LinearLayout llClockType = ViewBindings.findChildViewById(root, id);
            if (llClockType == null) break missingId;
            id = R.id.llHomeCity;
            LinearLayout llHomeCity = ViewBindings.findChildViewById(root, id);
            if (llHomeCity == null) break missingId;
            id = R.id.llSnoozeLength;
            LinearLayout llSnoozeLength = ViewBindings.findChildViewById(root, id);
            if (llSnoozeLength == null) break missingId;
            id = R.id.llTimerSound;
            LinearLayout llTimerSound = ViewBindings.findChildViewById(root, id);
            if (llTimerSound == null) break missingId;
            id = R.id.llVolumeButton;
            LinearLayout llVolumeButton = ViewBindings.findChildViewById(root, id);
            if (llVolumeButton == null) break missingId;
            // A view found under a Switch id must really be a Switch. findChildViewById is generic
            // and the assignment casts, so another widget type under that id ends bind with
            // ClassCastException.
            id = R.id.swDarkMode;
            Switch swDarkMode = ViewBindings.findChildViewById(root, id);
            if (swDarkMode == null) break missingId;
            id = R.id.swShowSeconds;
            Switch swShowSeconds = ViewBindings.findChildViewById(root, id);
            if (swShowSeconds == null) break missingId;
            id = R.id.swTimerVibration;
            Switch swTimerVibration = ViewBindings.findChildViewById(root, id);
            if (swTimerVibration == null) break missingId;
            id = R.id.tvAutoSilenceValue;
            TextView tvAutoSilenceValue = ViewBindings.findChildViewById(root, id);
            if (tvAutoSilenceValue == null) break missingId;
            id = R.id.tvHomeCityValue;
            TextView tvHomeCityValue = ViewBindings.findChildViewById(root, id);
            if (tvHomeCityValue == null) break missingId;
            // tvLanguage, tvPrivacyOptions, tvPrivacyPolicy and tvShare have no LinearLayout row
            // field of their own here; the TextView itself is the only handle for them.
            id = R.id.tvLanguage;
            TextView tvLanguage = ViewBindings.findChildViewById(root, id);
            if (tvLanguage == null) break missingId;
            id = R.id.tvPrivacyOptions;
            TextView tvPrivacyOptions = ViewBindings.findChildViewById(root, id);
            if (tvPrivacyOptions == null) break missingId;
            id = R.id.tvPrivacyPolicy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(root, id);
            if (tvPrivacyPolicy == null) break missingId;
            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(root, id);
            if (tvShare == null) break missingId;
            id = R.id.tvSnoozeValue;
            TextView tvSnoozeValue = ViewBindings.findChildViewById(root, id);
            if (tvSnoozeValue == null) break missingId;
            id = R.id.tvTimerSoundValue;
            TextView tvTimerSoundValue = ViewBindings.findChildViewById(root, id);
            if (tvTimerSoundValue == null) break missingId;
            id = R.id.volumeButtonValue;
            TextView volumeButtonValue = ViewBindings.findChildViewById(root, id);
            if (volumeButtonValue == null) break missingId;
            // root is cast to LinearLayout only after every lookup has passed, so a missing view
            // is reported before a wrong root type.
            return new ActivitySettingBinding((LinearLayout) root, clockTypeValue, ivBack, llAutoSilence, llClockType, llHomeCity, llSnoozeLength, llTimerSound, llVolumeButton, swDarkMode, swShowSeconds, swTimerVibration, tvAutoSilenceValue, tvHomeCityValue, tvLanguage, tvPrivacyOptions, tvPrivacyPolicy, tvShare, tvSnoozeValue, tvTimerSoundValue, volumeButtonValue);
        }
        // The message carries the full resource name, such as package:id/tvShare when tvShare is
        // missing. getResourceName throws Resources.NotFoundException for an id that is not a
        // resource.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the same LinearLayout that bind received, narrowed from ViewBinding's View so
     * callers need no cast.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
