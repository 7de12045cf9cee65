// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdView: a banner that stays
// an empty FrameLayout. loadAd() reports the result to the AdListener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        final boolean fail = MobileAds.failLoads;
        // No check that ad size and unit id were set, whereas the SDK throws IllegalStateException
        // without them.
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onAdFailedToLoad(new LoadAdError(3, "No ad (MobileAds.failLoads is set)", "com.google.android.gms.ads"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
