/*
 * Runnable that defers a reward callback, handing the captured listener, ad and map to one of
 * three static methods on fc chosen by kind.
 */
package unnamed;

import com.applovin.impl.fc;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;

import java.util.Map;

public final class AdRewardRunnable implements Runnable {
    public final int kind;
    public final AppLovinAdRewardListener listener;
    public final AppLovinAd ad;
    public final Map map;
    public AdRewardRunnable(AppLovinAdRewardListener l, AppLovinAd ad, Map map, int kind) {
        this.kind = kind;
        this.listener = l;
        this.ad = ad;
        this.map = map;
    }
    @Override
    public final void run() {
        // Kind 0 calls fc.r, kind 1 calls fc.n, and any other value calls fc.I, each with the same
        // three arguments.
        switch (kind) {
           case 0:
               fc.r(this.listener, this.ad, this.map);
               break;
            case 1:
                fc.n(this.listener, this.ad, this.map);
                break;
            default:
                fc.I(this.listener, this.ad, this.map);
                break;
        }
    }
}
