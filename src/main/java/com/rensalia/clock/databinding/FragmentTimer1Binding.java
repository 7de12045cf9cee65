/*
 * Inflates and binds the timer tab: a FrameLayout root with an add button, the timer list and an
 * included duration keypad. bind checks the three direct children, then binds the keypad through
 * TimeInputLayBinding. That in turn binds the digit keys through ItemDigitsKeybordBinding, so one
 * call validates the whole nested tree. A missing view at any level throws NullPointerException
 * naming its resource.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The timer tab: the list of timers, the add button and the duration keypad.
 */
public final class FragmentTimer1Binding implements ViewBinding {
    private final FrameLayout rootView;
    public final FloatingActionButton fabAddTimer;
    public final RecyclerView rvTimers;
    public final TimeInputLayBinding timeInput;

    public FragmentTimer1Binding(FrameLayout rootView, FloatingActionButton fabAddTimer, RecyclerView rvTimers, TimeInputLayBinding timeInput) {
        this.rootView = rootView;
        this.fabAddTimer = fabAddTimer;
        this.rvTimers = rvTimers;
        this.timeInput = timeInput;
    }

    public static FragmentTimer1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the layout root rather than parent. It is added
        // afterwards only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_timer1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static FragmentTimer1Binding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.fabAddTimer;
            FloatingActionButton fabAddTimer = ViewBindings.findChildViewById(root, id);
            if (fabAddTimer == null) break missingId;
            id = R.id.rvTimers;
            RecyclerView rvTimers = ViewBindings.findChildViewById(root, id);
            if (rvTimers == null) break missingId;
            id = R.id.timeInput;
            View timeInput = ViewBindings.findChildViewById(root, id);
            if (timeInput == null) break missingId;
            // The keypad is bound last, after all three direct lookups pass, so a missing
            // fabAddTimer is reported before any keypad child. The FrameLayout cast throws if the
            // root is of another type.
            return new FragmentTimer1Binding((FrameLayout) root, fabAddTimer, rvTimers, TimeInputLayBinding.bind(timeInput));
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
