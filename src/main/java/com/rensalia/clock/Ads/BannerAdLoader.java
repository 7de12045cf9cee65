/*
 * Builds a fresh anchored adaptive banner inside adContainer and starts loading it whenever run is
 * called. The outer container is hidden or shown according to AdManager.isNetworkAvailable, but
 * the request is made in both cases. The banner width comes from adContainer when it has been laid
 * out, otherwise from the window. Load events go to a BannerAdStateListener, which is given the
 * label and both containers.
 */
package com.rensalia.clock.Ads;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdLoader implements Runnable {
    public final AdManager adManager;
    public final Activity activity;
    public final ViewGroup container;
    public final String adUnitId;
    public final FrameLayout adContainer;
    public final TextView bannerLabel;

    public BannerAdLoader(AdManager adManager, Activity activity, ViewGroup container, 
                         String adUnitId, FrameLayout adContainer, TextView bannerLabel) {
        this.adManager = adManager;
        this.activity = activity;
        this.container = container;
        this.adUnitId = adUnitId;
        this.adContainer = adContainer;
        this.bannerLabel = bannerLabel;
    }

    @Override
    public final void run() {
        // Check network connectivity and control container visibility
        if (!AdManager.isNetworkAvailable(activity)) {
            // Only the visibility changes here; the banner below is still built and requested.
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        // Clearing first means repeated runs replace the banner instead of stacking several.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        float adWidth = adContainer.getWidth();
        // A view reports width 0 until it has been laid out, so the window width is used instead.
        if (adWidth == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
                Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                // The system bar insets are subtracted whether or not the bars are visible. For
                // example, 1080 px bounds with 0 px side insets gives 1080.
                int overlayWidth = metrics.getBounds().width() - insets.left - insets.right;
                adWidth = (float) overlayWidth;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                adWidth = (float) displayMetrics.widthPixels;
            }
        }
        // Converts pixels to dp. For example, 1080 px at a density of 2.75 gives about 392.7 dp,
        // which the cast below truncates to 392.
        float adWidthDp = adWidth / activity.getResources().getDisplayMetrics().density;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) adWidthDp);
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new BannerAdStateListener(this.bannerLabel, this.adContainer, this.container));
        adView.loadAd(adRequest);
    }
}
