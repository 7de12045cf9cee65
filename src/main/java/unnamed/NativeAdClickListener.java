/*
 * Click listener that passes the clicked view and the captured NativeAd to one of two static
 * NativeAd methods.
 */
package unnamed;

import android.view.View;

import com.vungle.ads.NativeAd;

public final class NativeAdClickListener implements View.OnClickListener {
    public final int kind;

    public final NativeAd ad;
    public NativeAdClickListener(NativeAd nativeAd, int kind) {
        this.kind = kind;
        ad = nativeAd;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 calls NativeAd.d, and any other value calls NativeAd.c.
        switch (kind) {
            case 0:
                NativeAd.d(this.ad, view);
                break;
            default:
                NativeAd.c(this.ad, view);
                break;
        }
    }
}
