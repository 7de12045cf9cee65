package com.rensalia.clock.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final, assigned once from the constructor arguments.
 */
public final class ActivityPermissionNotificationBinding implements ViewBinding {
    public ActivityPermissionNotificationBinding(ConstraintLayout root, FrameLayout adContainer, LinearLayout mainContainer, TextView titleText, TextView messageText) {
        this.rootView = root;
        this.adContainer = adContainer;
        this.mainContainer = mainContainer;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    private final ConstraintLayout rootView;
    public final FrameLayout adContainer;
    public final LinearLayout mainContainer;
    public final TextView titleText;
    public final TextView messageText;

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
