/*
 * Runnable that holds five untyped slots and a kind, and when run casts the slots to what the
 * chosen branch needs. The branches report an analytics error, show a mediated ad, run a view
 * layout step, run traced work that reports its outcome, or call a loader. No cast is checked
 * until run, so the slot types must match kind.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.Tracer;

import com.applovin.impl.he;
import com.applovin.impl.ka;
import com.applovin.impl.la;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {

    public final int kind;

    public final Object firtItem;
    public final Object secondItem;
    public final Object thirdItem;
    public final Object fourthItem;
    public final Object fifthItem;


    /**
     * Slot order is fixed for each kind. For example, kind 2 expects a Tracer, a String, a
     * Function0, a MutableLiveData and a Completer, in that order.
     */
    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int kind) {
        this.kind = kind;

        firtItem = obj;
        secondItem = obj2;
        thirdItem = obj3;
        fourthItem = obj4;
        fifthItem = obj5;
    }


    @Override
    public final void run() {
        Object obj = this.firtItem;
        Object obj2 = this.secondItem;
        Object obj3 = this.thirdItem;
        Object obj4 = this.fourthItem;
        Object obj5 = this.fifthItem;
        // Java matches case labels by value, not position, so default runs only for kinds other
        // than 0 to 3.
        switch (kind) {
            case 0:
                String msg = (String) obj4;
                String errorId = (String) obj5;
                // Kind 0 passes the Reason and four strings straight to AnalyticsClient.a.
                AnalyticsClient.a((Sdk.SDKError.Reason)obj, (String)obj2, (String)obj3, msg, (String)errorId);
                break;
            case 1:
                MediationServiceImpl service = (MediationServiceImpl) obj;
                he adapter = (he) obj2;
                com.applovin.impl.mediation.g mediatedAd = (com.applovin.impl.mediation.g) obj3;
                Activity activity = (Activity) obj4;
                com.applovin.impl.mediation.ads.a_2.a_3 listener = (com.applovin.impl.mediation.ads.a_2.a_3) obj5;

                MediationServiceImpl.h(service, adapter, mediatedAd, activity, listener);
                break;
            default:
                com.applovin.impl.x4 presenter = (com.applovin.impl.x4) obj;
                View view = (View) obj2;
                FrameLayout frameLayout = (FrameLayout) obj3;
                GlobalLayoutListener layoutListener = (GlobalLayoutListener) obj5;
                // The fourth slot is cast to ViewTreeObserver and passed before the listener from
                // the fifth slot.
                com.applovin.impl.x4.i(presenter, view, frameLayout, (ViewTreeObserver) obj4, layoutListener);
                break;
            case 2:
                String str = (String) obj2;
                Function0 function0 = (Function0) obj3;
                MutableLiveData mutableLiveData = (MutableLiveData) obj4;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) obj5;
                Tracer tracer = (Tracer) obj;
                // Reading the flag once keeps the begin and end trace calls paired even if the
                // tracer's state changes during the work.
                boolean tracingEnabled = tracer.isEnabled();
                try {
                    if (tracingEnabled) {
                        tracer.a(str);
                    }
                    // Any Throwable from the work becomes a FAILURE state and fails the completer,
                    // so the future always finishes. On success, the LiveData and the completer
                    // get the same SUCCESS value.
                    try {
                        function0.invoke();
                        Operation.State.SUCCESS success = Operation.a;
                        mutableLiveData.postValue(success);
                        completer.a(success);
                    } catch (Throwable th) {
                        mutableLiveData.postValue(new Operation.State.FAILURE(th));
                        completer.c(th);
                    }
                } finally {
                    // This sits in finally, so the trace section ends even if posting or
                    // completing throws.
                    if (tracingEnabled) {
                        tracer.b();
                    }
                }
                break;
            case 3:
                la loader = (la) obj;
                String str2 = (String) obj2;
                ka kaVar = (ka) obj3;
                JSONObject jsonObject = (JSONObject) obj5;
                // Kind 3 passes the fourth slot uncast, so la.a gets it as a plain Object.
                la.a(loader, str2, kaVar, obj4, jsonObject);
                break;
        }
    }
}
