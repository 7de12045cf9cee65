// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.LoadAdError: the error
// handed to onAdFailedToLoad when a stand-in load fails (see MobileAds.failLoads).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
