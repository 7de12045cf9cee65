/*
 * Dialog dismiss listener that forwards the dismissed dialog, together with a stored target, to
 * one of four static handlers chosen by an integer type.
 */
package unnamed;

import android.content.DialogInterface;

import com.applovin.impl.sb;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int type;
    public final Object target;

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // The target is cast to the class the chosen type expects, so a mismatched target fails
        // with ClassCastException only when the dialog is dismissed; types above 2 or below 0 use
        // the default.
        switch (this.type) {
            case 0:
                NativeAdPresenter.b((NativeAdPresenter) this.target, dialogInterface);
                return;
            case 1:
                com.applovin.impl.adview.a_2.s((com.applovin.impl.adview.a_2) this.target, dialogInterface);
                return;
            case 2:
                sb.b((Runnable) this.target, dialogInterface);
                return;
            default:
                com.applovin.impl.x.a((com.applovin.impl.x) this.target, dialogInterface);
                return;
        }
    }

    public DismissDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
