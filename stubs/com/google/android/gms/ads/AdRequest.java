// Stand-in for the Google Mobile Ads SDK class com.google.android.gms.ads.AdRequest: an empty
// request object; the stand-in's loads never look at it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
