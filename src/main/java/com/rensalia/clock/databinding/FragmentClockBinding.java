/*
 * Holds typed references to the clock tab's views so callers reach them without repeated lookups.
 * inflate creates the layout's view tree unattached, adds it to the parent itself when asked, then
 * hands the root to bind. bind looks up each required child by id and either builds the binding or
 * throws, naming the id it could not find. The fields are final and set once in the constructor,
 * so a binding always points at the one tree it was built from.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The clock tab: local time, next alarm and the city list.
 */
public final class FragmentClockBinding implements ViewBinding {
    /**
     * The inflated root, exposed only through getRoot, which returns it as the layout's concrete
     * FrameLayout type.
     */
    private final FrameLayout rootView;
    public final FloatingActionButton fabAddCity;
    public final ImageView ivAlarm;
    public final RecyclerView rvCityClock;
    public final TextView tvAlarmTime;
    public final TextView tvCurrDate;
    public final TextView tvTime;
    public final TextView tvTimeType;

    /**
     * Stores the references exactly as given and checks nothing, so only bind ensures that every
     * field is non-null.
     */
    public FragmentClockBinding(FrameLayout rootView, FloatingActionButton fabAddCity, ImageView ivAlarm, RecyclerView rvCityClock, TextView tvAlarmTime, TextView tvCurrDate, TextView tvTime, TextView tvTimeType) {
        this.rootView = rootView;
        this.fabAddCity = fabAddCity;
        this.ivAlarm = ivAlarm;
        this.rvCityClock = rvCityClock;
        this.tvAlarmTime = tvAlarmTime;
        this.tvCurrDate = tvCurrDate;
        this.tvTime = tvTime;
        this.tvTimeType = tvTimeType;
    }

    /**
     * Passing false to inflate keeps the returned view the layout's own root; with true,
     * LayoutInflater returns the parent instead, and bind's FrameLayout cast would be applied to
     * the wrong view. When attachToParent is true, parent must be non-null or addView throws.
     */
    public static FragmentClockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_clock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static FragmentClockBinding bind(View root) {
        int id;
        // Any break leaves this labelled block past the return and falls through to the throw
        // below.
        missingId:
        {
            id = R.id.fabAddCity;
            FloatingActionButton fabAddCity = ViewBindings.findChildViewById(root, id);
            if (fabAddCity == null) break missingId;
            id = R.id.ivAlarm;
            ImageView ivAlarm = ViewBindings.findChildViewById(root, id);
            if (ivAlarm == null) break missingId;
            id = R.id.rvCityClock;
            RecyclerView rvCityClock = ViewBindings.findChildViewById(root, id);
            if (rvCityClock == null) break missingId;
            id = R.id.tvAlarmTime;
            TextView tvAlarmTime = ViewBindings.findChildViewById(root, id);
            if (tvAlarmTime == null) break missingId;
            id = R.id.tvCurrDate;
            TextView tvCurrDate = ViewBindings.findChildViewById(root, id);
            if (tvCurrDate == null) break missingId;
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(root, id);
            if (tvTime == null) break missingId;
            id = R.id.tvTimeType;
            TextView tvTimeType = ViewBindings.findChildViewById(root, id);
            if (tvTimeType == null) break missingId;
            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentClockBinding((FrameLayout) root, fabAddCity, ivAlarm, rvCityClock, tvAlarmTime, tvCurrDate, tvTime, tvTimeType);
        }
        // getResourceName turns the numeric id into its readable resource name, so the message
        // names the view rather than a bare number.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
