/*
 * Binds the language screen layout: a RelativeLayout root holding an ad shimmer placeholder, an ad
 * container, an inner layout and the language RecyclerView. bind checks each child in order. The
 * shimmer child is itself bound through AdNativeShimmerBinding, so a child missing inside it
 * throws from there before the remaining lookups run. Callers get typed final fields in place of
 * repeated findViewById calls.
 */
package com.rensalia.clock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;

public final class ActivityLanguaueBinding implements ViewBinding {
    /**
     * Stores references only; it performs no checks.
     */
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

    public static ActivityLanguaueBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root is returned unattached for the caller to place.
        return bind(inflater.inflate(R.layout.activity_languaue, null, false));
    }

    /**
     * id always holds the current lookup, so the exception names the first missing view.
     */
    public static ActivityLanguaueBinding bind(View root) {
        int id;
        missingId:
        {
            id = R.id.adShimmer;
            View adShimmer = ViewBindings.findChildViewById(root, id);
            if (adShimmer == null) break missingId;
            // The nested bind runs before adContainer is looked up, so a missing ad_body or
            // layAdTitle inside the shimmer is reported even if later views are also absent.
            AdNativeShimmerBinding adShimmerBinding = AdNativeShimmerBinding.bind(adShimmer);
            id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(root, id);
            if (adContainer == null) break missingId;
            id = R.id.rootLayout;
            RelativeLayout rootLayout = ViewBindings.findChildViewById(root, id);
            if (rootLayout == null) break missingId;
            id = R.id.languageList;
            RecyclerView languageList = ViewBindings.findChildViewById(root, id);
            if (languageList == null) break missingId;
            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new ActivityLanguaueBinding((RelativeLayout) root, adShimmerBinding, adContainer, rootLayout, languageList);
        }
        // For example, with adShimmer and adContainer present but rootLayout absent, id is
        // R.id.rootLayout here.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
