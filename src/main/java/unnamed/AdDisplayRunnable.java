/*
 * Runnable that defers an ad display callback: it captures a listener, an ad and a kind, and when
 * run hands the listener and ad to one of two static methods on fc.
 */
package unnamed;

import com.applovin.impl.fc;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public final class AdDisplayRunnable implements Runnable {
    public final int kind;
    public final AppLovinAdDisplayListener listener;
    public final AppLovinAd ad;
    public AdDisplayRunnable(AppLovinAdDisplayListener listener, AppLovinAd ad, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.ad = ad;
    }
    @Override
    public final void run() {
        // Kind 0 calls fc.K, and every other value, not only 1, falls through to fc.m.
        switch (this.kind) {
            case 0:
                fc.K(this.listener, this.ad);
                break;
            default:
                fc.m(this.listener, this.ad);
                break;
        }
    }
}
