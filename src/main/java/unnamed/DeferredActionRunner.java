/*
 * Runnable that defers one int-valued action on a stored target until run. The target's type
 * depends on kind: a MaxAdPlacer, a ResourcesCompat.FontCallback, a SideSheetBehavior, or one of
 * three applovin internal types. The constructor takes value first, then kind, then target.
 */
package unnamed;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.applovin.impl.sb;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class DeferredActionRunner implements Runnable {
    /**
     * Routing table: 0 goes to MaxAdPlacer.a, 1 to FontCallback.b, 2 to SideSheetBehavior.B, 3 to
     * adview a_2.r, 4 to sdk.h.b, and any other value to sb.f. The target must match the kind's
     * cast, or run throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final int value;

    public DeferredActionRunner(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaxAdPlacer.a((MaxAdPlacer) this.target, this.value);
                return;
            case 1:
                ((ResourcesCompat.FontCallback) this.target).b(this.value);
                return;
            case 2:
                SideSheetBehavior sideSheet = (SideSheetBehavior) this.target;
                View view = (View) sideSheet.r.get();
                // When the reference in r yields null, B is skipped and case 2 does nothing.
                if (view != null) {
                    sideSheet.B(view, this.value, false);
                }
                return;
            case 3:
                com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2) this.target, this.value);
                return;
            case 4:
                com.applovin.impl.sdk.h.b((com.applovin.impl.sdk.h.a_2) this.target, this.value);
                return;
            default:
                sb.f((sb) this.target, this.value);
                return;
        }
    }
}
