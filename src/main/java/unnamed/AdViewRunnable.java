/*
 * Runnable that defers a call on a MaxAdViewImpl with a ge request to whichever thread runs it:
 * kind 0 calls MaxAdViewImpl.c, any other kind calls MaxAdViewImpl.b, both with the same view and
 * request.
 */
package unnamed;

import com.applovin.impl.ge;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;

public final class AdViewRunnable implements Runnable {
    public final int kind;
    public final MaxAdViewImpl view;
    public final ge request;

    public AdViewRunnable(MaxAdViewImpl view, ge request, int kind) {
        this.kind = kind;
        this.view = view;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaxAdViewImpl.c(this.view, this.request);
                return;
            default:
                MaxAdViewImpl.b(this.view, this.request);
                return;
        }
    }
}
