package com.rensalia.clock.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Declares no view fields or methods.
 * Only the root view is kept, for getRoot().
 */
public final class TimeInputLayBinding implements ViewBinding {
    private final View rootView;

    public TimeInputLayBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }
}
