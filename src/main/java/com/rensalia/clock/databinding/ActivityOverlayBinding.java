package com.rensalia.clock.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the overlay text view; fields cannot be reassigned.
 */
public final class ActivityOverlayBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final TextView overlayText;

    public ActivityOverlayBinding(ConstraintLayout root, TextView overlayText) {
        this.rootView = root;
        this.overlayText = overlayText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
