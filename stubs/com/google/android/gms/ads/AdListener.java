// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdListener: load events of
// a banner (AdView) or an AdLoader; both methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
