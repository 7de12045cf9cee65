package com.rensalia.clock.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The ad placeholder is held as its own nested AdNativeShimmerBinding, beside the list.
 */
public final class ActivityLanguaueBinding implements ViewBinding {
    public ActivityLanguaueBinding(RelativeLayout root, AdNativeShimmerBinding adShimmer, FrameLayout adContainer, RelativeLayout rootLayout, RecyclerView languageList) {
        this.rootView = root;
        this.adShimmer = adShimmer;
        this.adContainer = adContainer;
        this.rootLayout = rootLayout;
        this.languageList = languageList;
    }


    private final RelativeLayout rootView;
    public final AdNativeShimmerBinding adShimmer;
    public final FrameLayout adContainer;
    public final RelativeLayout rootLayout;
    public final RecyclerView languageList;

    public RelativeLayout getRoot() {
        return rootView;
    }
}
