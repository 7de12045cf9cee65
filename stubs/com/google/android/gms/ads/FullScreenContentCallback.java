// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.FullScreenContentCallback:
// events of a shown app-open or interstitial ad; all methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
