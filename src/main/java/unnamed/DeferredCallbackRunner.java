/*
 * Runnable that holds a target, two arguments and a boolean; on run it casts them to the types its
 * kind requires and forwards them to one static helper. The kinds cover an EventServiceImpl call,
 * an MRAIDPresenter call, a Crashlytics SessionReportingCoordinator call, and five fc helpers that
 * each take the flag, a Max listener and two payloads. The three constructors accept the same
 * fields in different parameter orders, and the MRAIDPresenter one fixes kind to 1. All fields are
 * final, so an instance replays the same call each time it runs.
 */
package unnamed;

import com.applovin.impl.fc;
import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.impl.u7;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdExpirationListener;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import java.util.Map;

public final class DeferredCallbackRunner implements Runnable {
    /**
     * Each kind fixes what target, firstArg and secondArg must hold; a mismatch shows up only when
     * run casts them, as a ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Typed constructor for the MRAIDPresenter path; kind is set to 1, so its two String arguments
     * line up with the casts in case 1.
     */
    public DeferredCallbackRunner(MRAIDPresenter target, boolean flag, String firstArg, String secondArg) {
        this.kind = 1;
        this.target = target;
        this.flag = flag;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Generic constructor with the flag after both arguments; the caller's kind must match the
     * stored types.
     */
    public DeferredCallbackRunner(Object target, Object firstArg, Object secondArg, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
    }

    /**
     * Generic constructor with the flag first; it stores the same fields as the other generic
     * form, and only the parameter order differs.
     */
    public DeferredCallbackRunner(boolean flag, Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0: firstArg is the u7 and secondArg the Map, and the flag is passed last to
                // EventServiceImpl.a.
                Map map = (Map) this.secondArg;
                boolean flag = this.flag;
                EventServiceImpl.a((EventServiceImpl) this.target, (u7) this.firstArg, map, flag);
                return;
            }
            case 1: {
                String first = (String) this.firstArg;
                String second = (String) this.secondArg;
                MRAIDPresenter.c((MRAIDPresenter) this.target, this.flag, first, second);
                return;
            }
            case 2: {
                // Kind 2: firstArg is the Crashlytics session event and secondArg its
                // EventMetadata, with the flag passed last.
                EventMetadata eventMetadata = (EventMetadata) this.secondArg;
                boolean flag = this.flag;
                SessionReportingCoordinator.a((SessionReportingCoordinator) this.target, (CrashlyticsReport.Session.Event) this.firstArg, eventMetadata, flag);
                return;
            }
            case 3: {
                // Kinds 3 to 7 and the default share one shape: the flag first, then the listener
                // from target, then firstArg and secondArg in stored order.
                MaxAd maxAd = (MaxAd) this.firstArg;
                MaxReward maxReward = (MaxReward) this.secondArg;
                fc.B(this.flag, (MaxAdListener) this.target, maxAd, maxReward);
                return;
            }
            case 4: {
                MaxNativeAdView maxNativeAdView = (MaxNativeAdView) this.firstArg;
                MaxAd maxAd = (MaxAd) this.secondArg;
                fc.y(this.flag, (MaxNativeAdListener) this.target, maxNativeAdView, maxAd);
                return;
            }
            case 5: {
                // Kind 5 and the default both carry an ad unit ID and a MaxError. Kind 5 sends
                // them to a MaxNativeAdListener through fc.s, and the default sends them to a
                // MaxAdListener through fc.o.
                String adUnitId = (String) this.firstArg;
                MaxError maxError = (MaxError) this.secondArg;
                fc.s(this.flag, (MaxNativeAdListener) this.target, adUnitId, maxError);
                return;
            }
            case 6: {
                MaxAd maxAd = (MaxAd) this.firstArg;
                MaxError maxError = (MaxError) this.secondArg;
                fc.w(this.flag, (MaxAdListener) this.target, maxAd, maxError);
                return;
            }
            case 7: {
                // Kind 7 passes two MaxAd values, and order matters: firstArg is passed before
                // secondArg.
                MaxAd expiredAd = (MaxAd) this.firstArg;
                MaxAd newAd = (MaxAd) this.secondArg;
                fc.b(this.flag, (MaxAdExpirationListener) this.target, expiredAd, newAd);
                return;
            }
            default: {
                // Any kind other than 0 to 7, such as 8 or -1, reaches this branch.
                String adUnitId = (String) this.firstArg;
                MaxError maxError = (MaxError) this.secondArg;
                fc.o(this.flag, (MaxAdListener) this.target, adUnitId, maxError);
                return;
            }
        }
    }
}
