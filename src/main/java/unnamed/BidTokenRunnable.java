/*
 * Runnable that defers a bid token callback, handing the captured listener and string to one of
 * two static methods on fc.
 */
package unnamed;

import com.applovin.impl.fc;
import com.applovin.sdk.AppLovinBidTokenCollectionListener;

public final class BidTokenRunnable implements Runnable {

    public final int kind;

    public final AppLovinBidTokenCollectionListener listener;
    public final String name;

    public BidTokenRunnable(AppLovinBidTokenCollectionListener listener, String name, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.name = name;
    }


    @Override
    public final void run() {
        // Kind 0 calls fc.N, and any other value calls fc.J.
        switch (kind) {
            case 0:
                fc.N(listener, name);
                break;
            default:
                fc.J(listener, name);
                break;
        }
    }
}
