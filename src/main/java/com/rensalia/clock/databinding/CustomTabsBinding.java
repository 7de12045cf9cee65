/*
 * Wraps a tab layout whose root view is itself the title TextView, so rootView and tvTabTitle are
 * the same object.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alarm.app.tools.R;

/**
 * One tab of the main screen: the root is the title text.
 */
public final class CustomTabsBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvTabTitle;

    public CustomTabsBinding(View rootView) {
        this.rootView = rootView;
        // Casts the root directly, so a layout whose root is not a TextView throws
        // ClassCastException here; no child lookup is done.
        this.tvTabTitle = (TextView) rootView;
    }

    public static CustomTabsBinding inflate(LayoutInflater inflater) {
        return new CustomTabsBinding(inflater.inflate(R.layout.custom_tabs, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
