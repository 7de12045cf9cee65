/*
 * Does nothing but hide both containers when AdManager.isNetworkAvailable reports no network.
 * Otherwise it makes adViewContainer visible, builds an AdLoader whose video assets start muted,
 * and sends a single request. On the online path, nativeAdContainer's visibility is left to the
 * listeners.
 */
package com.rensalia.clock.Ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import unnamed.NativeAdListener;

/**
 * Requests one native ad, passing the loaded ad to NativeAdListener and load events to
 * HideOnFailureAdListener.
 */
public final class NativeAdLoader implements Runnable {
    /**
     * Used here only to hand on to NativeAdListener.
     */
    public final AdManager adManager;
    public final Activity activity;
    public final ViewGroup nativeAdContainer;
    public final ViewGroup adViewContainer;
    public final String adUnitId;

    public NativeAdLoader(AdManager adManager, Activity activity, ViewGroup nativeAdContainer, 
                         ViewGroup adViewContainer, String adUnitId) {
        this.adManager = adManager;
        this.activity = activity;
        this.nativeAdContainer = nativeAdContainer;
        this.adViewContainer = adViewContainer;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void run() {
        // Check network connectivity and control container visibility
        if (!AdManager.isNetworkAvailable(activity)) {
            nativeAdContainer.setVisibility(View.GONE);
            adViewContainer.setVisibility(View.GONE);
            // Returning here means no request is made while offline.
            return;
        }
        
        // Network is available, make container visible
        adViewContainer.setVisibility(View.VISIBLE);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adUnitId);
        // A new AdLoader is built on every run and used for exactly one loadAd call. The same two
        // containers are passed to both listeners.
        adLoaderBuilder.forNativeAd(new NativeAdListener(adManager, adViewContainer, nativeAdContainer, activity))
                .withAdListener(new HideOnFailureAdListener(nativeAdContainer, adViewContainer))
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                        .build())
                .build()
                .loadAd(adRequest);
    }
}
