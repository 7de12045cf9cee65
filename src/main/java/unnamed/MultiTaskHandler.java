/*
 * One class implements thirteen callback interfaces, so a single object holding kind, primary and
 * secondary can be handed to many APIs. These range from AppLovin gc and ub listeners to Play
 * Services Task continuations, Firebase Deferred handlers, datatransport critical sections and
 * CallbackToFutureAdapter resolvers. Each interface method casts primary and secondary to the
 * types its callback expects and forwards them, with the callback's own arguments, to one helper.
 * Only a(Object), execute and then read kind; the other methods ignore it, so the caller must pair
 * each instance with the right interface and field types.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.DirectExecutor;

import com.applovin.impl.a9;
import com.applovin.impl.af;
import com.applovin.impl.cc;
import com.applovin.impl.dc;
import com.applovin.impl.gc;
import com.applovin.impl.h4;
import com.applovin.impl.kb;
import com.applovin.impl.nh;
import com.applovin.impl.ph;
import com.applovin.impl.qh;
import com.applovin.impl.td;
import com.applovin.impl.ub;
import com.applovin.impl.ud;
import com.applovin.impl.un;
import com.applovin.impl.xq;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAdView;
import com.appvestor.adssdk.ads.manager.AdManager;
import com.calldorado.Calldorado;
import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Ghu;
import com.calldorado.migration.cdo7.inm;
import com.calldorado.stats.StatsReceiver;
import com.calldorado.util.CampaignUtil;
import com.calldorado.util.IntentUtil;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiTaskHandler implements MaxAdRevenueListener, CampaignUtil.ReferralListener, Continuation, OnCompleteListener, Deferred.DeferredHandler, inm, SynchronizationGuard.CriticalSection, CallbackToFutureAdapter.Resolver, h4.b, gc.a_2, gc.b, ub.b, dc.a_2 {
    /**
     * Read by a(Object), where 12, 13 and 15 to 19 route to r0 methods and anything else to
     * ub.d.b. Also read by execute (8 or other) and by then (2, 3 or other).
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override
    public void a(h4.a_2 listener) {
        // Passes primary as the h4, secondary as the h4.b, and the incoming listener last to h4.d.
        h4.d((h4) this.primary, (h4.b) this.secondary, listener);
    }

    @Override
    public void a(kb first, cc second) {
        // Primary must be a un and secondary an sdk.j; both are passed ahead of the two callback
        // arguments to un.a.
        un.a((un) this.primary, (com.applovin.impl.sdk.j) this.secondary, first, second);
    }

    @Override
    public void a(Object obj) {
        switch (this.kind) {
            case 12: {
                // Kinds 12 to 19, except 14, share one pattern: primary is the s0.a_2, secondary a
                // payload whose type depends on kind, and obj the s0, all passed to a
                // kind-specific r0 method.
                qh.b payload = (qh.b) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.N((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            case 13: {
                td payload = (td) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.D((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            case 15: {
                xq payload = (xq) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.f0((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            case 16: {
                ph payload = (ph) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.e0((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            case 17: {
                af payload = (af) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.l((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            case 18: {
                ud payload = (ud) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.C((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            case 19: {
                nh payload = (nh) this.secondary;
                com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.O((com.applovin.impl.s0.a_2) this.primary, payload, listener);
                return;
            }
            default: {
                // Every other kind, including 14, treats primary as a ub.b and obj as a
                // WeakReference, and passes secondary untyped to ub.d.b.
                Object payload = this.secondary;
                WeakReference weakReference = (WeakReference) obj;
                ub.d.b((ub.b) this.primary, payload, weakReference);
                return;
            }
        }
    }

    @Override
    public void a(Object obj, a9 details) {
        // Here primary is an r0 itself rather than an s0.a_2, and secondary is a qh; the a9
        // argument is forwarded last.
        qh payload = (qh) this.secondary;
        com.applovin.impl.s0 listener = (com.applovin.impl.s0) obj;
        com.applovin.impl.r0.h0((com.applovin.impl.r0) this.primary, payload, listener, details);
    }

    @Override
    public void a() {
        // Fixed order: CampaignUtil.d first receives secondary as the Context, and only then is
        // the OrganicListener held in primary called.
        CampaignUtil.d((Context) this.secondary);
        ((Calldorado.OrganicListener) this.primary).a();
    }

    public MultiTaskHandler(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // One AtomicBoolean is shared by the listener built from it and by the task that runs
        // later. The listener is attached with the direct executor, so it runs on whichever thread
        // finishes the future.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        CancellationFlagRunnable cancelListener = new CancellationFlagRunnable(atomicBoolean, 1);
        Executor directExecutor = DirectExecutor.INSTANCE;
        AbstractResolvableFuture abstractResolvableFuture = completer.c;
        // When c is null, no listener is attached, but the task is still submitted.
        if (abstractResolvableFuture != null) {
            abstractResolvableFuture.addListener(cancelListener, directExecutor);
        }
        CompleterRunnable task = new CompleterRunnable(atomicBoolean, completer, (Function0) this.secondary, 1);
        ((Executor) this.primary).execute(task);
        return Unit.INSTANCE;
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 8:
                ((Uploader) this.primary).c.c((Iterable) this.secondary);
                return null;
            default:
                Uploader uploader = (Uploader) this.primary;
                // getClass() throws NullPointerException right away if primary is null, before any
                // entry is read.
                uploader.getClass();
                Iterator iterator = ((Map) this.secondary).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each entry maps a String key to an Integer count that is widened to long.
                    // For example, the entry "x" to 3 yields i(3L, INVALID_PAYLOD, "x"); a null
                    // value would throw on unboxing.
                    long count = ((Integer) entry.getValue()).intValue();
                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    uploader.i.i(count, reason, key);
                }
                return null;
        }
    }

    @Override
    public void g(boolean reportedBefore) {
        ArrayList arrayList = StatsReceiver.a;
        Context context = (Context) this.primary;
        Ghu ghu = CalldoradoApplication.s(context).b.a();
        // The time in milliseconds from the Calendar in secondary is assigned to ghu.r and, in the
        // same expression, passed to ghu.i under the key latestDauReportedtimestamp.
        ghu.i("latestDauReportedtimestamp", ghu.r = ((Calendar) this.secondary).getTimeInMillis(), true, false);
        // The active_users_cdo broadcast and the ActiveUsers stat are sent only when
        // reportedBefore is false, while the timestamp above is saved in both cases.
        if (!reportedBefore) {
            IntentUtil.f(context, "active_users_cdo", IntentUtil.EXTERNAL_BROADCAST_TYPE.firebase, "active_users_reported_once_a_day", null);
            StatsReceiver.p(context, "ActiveUsers", null);
        }
    }

    @Override
    public void handle(Provider provider) {
        ((Deferred.DeferredHandler) this.primary).handle(provider);
        ((Deferred.DeferredHandler) this.secondary).handle(provider);
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        // Revenue events go to AdManager.a together with the manager in primary and the MaxAdView
        // in secondary.
        AdManager.a((AdManager) this.primary, (MaxAdView) this.secondary, maxAd);
    }

    @Override
    public void onComplete(Task task) {
        // Completion forwards the task, the service in primary and the Intent in secondary to
        // EnhancedIntentService.b.
        EnhancedIntentService.b((EnhancedIntentService) this.primary, (Intent) this.secondary, task);
    }

    @Override
    public Object then(Task task) {
        // Kind 2 passes a Date and kind 3 a HashMap to the matching ConfigFetchHandler helper. Any
        // other kind treats primary as a ConfigRealtimeHttpClient and secondary as another Task,
        // passed before the completed one.
        switch (this.kind) {
            case 2:
                return ConfigFetchHandler.c((ConfigFetchHandler) this.primary, (Date) this.secondary, task);
            case 3:
                return ConfigFetchHandler.d((ConfigFetchHandler) this.primary, (HashMap) this.secondary, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient) this.primary, (Task) this.secondary, task);
        }
    }
}
