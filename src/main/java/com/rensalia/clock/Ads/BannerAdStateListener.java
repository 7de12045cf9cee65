/*
 * Ad listener for a banner slot that hides the loading text once a load ends. On success it
 * reveals the ad frame; on failure it hides the text, the frame and the outer container so the
 * empty slot takes no space.
 */
package com.rensalia.clock.Ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

// Switches between the loading text and the ad frame depending on the load result
class BannerAdStateListener extends AdListener {
    public final TextView textView;
    public final FrameLayout frameLayout;
    public final ViewGroup container;

    public BannerAdStateListener(TextView textView, FrameLayout frameLayout, ViewGroup container) {
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.container = container;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        textView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        // Only the failure path touches the container; on success its visibility stays as the
        // caller set it.
        container.setVisibility(View.GONE);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        textView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
    }
}
