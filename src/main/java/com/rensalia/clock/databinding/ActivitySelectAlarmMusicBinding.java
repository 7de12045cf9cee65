package com.rensalia.clock.databinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The header is a nested AppHeaderBinding; two lists sit below it.
 */
public final class ActivitySelectAlarmMusicBinding implements ViewBinding {
    public ActivitySelectAlarmMusicBinding(LinearLayout root, AppHeaderBinding header, RecyclerView firstList, RecyclerView secondList) {
        this.rootView = root;
        this.header = header;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    private final LinearLayout rootView;
    public final AppHeaderBinding header;
    public final RecyclerView firstList;
    public final RecyclerView secondList;

    public LinearLayout getRoot() {
        return rootView;
    }
}
