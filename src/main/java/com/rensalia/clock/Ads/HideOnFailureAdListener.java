/*
 * Ad listener that, on a failed load, hides both the ad container and its shimmer placeholder and
 * removes the container's child views; every other callback keeps the AdListener default.
 */
package com.rensalia.clock.Ads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

// Hides the ad container and its placeholder when the ad fails to load
class HideOnFailureAdListener extends AdListener {
    public final ViewGroup adContainer;
    public final ViewGroup shimmerLayout;

    public HideOnFailureAdListener(ViewGroup adContainer, ViewGroup shimmerLayout) {
        this.adContainer = adContainer;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        adContainer.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.GONE);
        adContainer.removeAllViews();
    }
}
