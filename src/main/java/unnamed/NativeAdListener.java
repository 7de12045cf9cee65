/*
 * Receives a loaded native ad, swaps the placeholder for the ad container, and asks AdManager to
 * fill that container with the ad. The four references are fixed at construction, so one listener
 * serves exactly one container and activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.rensalia.clock.Ads.AdManager;

/**
 * Shows a loaded native ad in its container in place of the shimmer placeholder.
 */
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Public final references set once by the constructor; nothing here replaces them.
     */
    public final AdManager adManager;
    public final ViewGroup shimmerLayout;
    public final ViewGroup nativeAdContainer;
    public final Activity activity;

    public NativeAdListener(AdManager adManager, ViewGroup shimmerLayout, ViewGroup nativeAdContainer, Activity activity) {
        this.adManager = adManager;
        this.shimmerLayout = shimmerLayout;
        this.nativeAdContainer = nativeAdContainer;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // An ad that arrives after the screen closed is dropped.
        if (AdManager.isActivityValid(activity)) {
            // The container is made visible and the placeholder removed from layout before
            // population, so the ad is filled into a container that is already showing.
            nativeAdContainer.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            AdManager.populateNativeAdView(activity, nativeAdContainer, nativeAd);
        }
    }
}
