// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.MobileAds: initialize()
// reports completion on the main looper. Holds the stand-in's own switch for failing ad loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * Not part of the real SDK: when true, every ad load started afterwards (app-open,
     * interstitial, native, banner) reports onAdFailedToLoad instead of delivering an ad.
     */
    public static boolean failLoads = false;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }
}
