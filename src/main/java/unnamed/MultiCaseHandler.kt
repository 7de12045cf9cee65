package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.view.View

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.core.view.accessibility.AccessibilityViewCommand

import com.alarm.app.tools.R
import com.android.volley.Response
import com.android.volley.VolleyError
import com.applovin.impl.ub
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.calldorado.migration.cdo7.inm
import com.calldorado.stats.PeriodicDauTutelaWorker
import com.calldorado.stats.PeriodicDauUmlautWorker
import com.calldorado.ui.aftercall.fragments.AftercallFragment
import com.calldorado.ui.news.data.Lry
import com.calldorado.ui.news.db.NewsRepositoryKotlin
import com.calldorado.ui.settings.LicensesActivity
import com.calldorado.ui.settings.adapters.QI_
import com.calldorado.ui.settings.data_models.scD
import com.calldorado.ui.shared_wic_aftercall.viewpager.WicAftercallViewPager
import com.calldorado.ui.shared_wic_aftercall.viewpager.pages.reminder_page.ReminderViewPage
import com.calldorado.ui.views.custom.DateTimePicker
import com.calldorado.util.workmanagers.CalldoradoCommunicationWorker
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.base.Function
import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.google.common.graph.ValueGraph
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.rensalia.clock.Activity.LanguageActivity
import com.rensalia.clock.Activity.MainActivityNew
import com.rensalia.clock.Activity.NotificationPermissionActivity
import com.rensalia.clock.Activity.OverLayActivity
import com.rensalia.clock.Activity.SplashActivity
import com.rensalia.clock.Ads.AdManager
import com.rensalia.clock.Ads.AppOpenAppResumeManager
import com.rensalia.clock.Ads.AppOpenSplashManager
import com.rensalia.clock.Utility.PreferencesHelper
import com.rensalia.clock.UtilityPermission.PermissionHandler
import com.vungle.ads.internal.platform.AndroidPlatform

import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

import kotlin.jvm.functions.Function2

import okhttp3.Call
import okhttp3.EventListener

/**
 * Each interface has its own override, and each override casts target to the type it needs. Where
 * one interface serves several uses, caseIndex picks the branch.
 */
class MultiCaseHandler(
    val target: Any,
    val caseIndex: Int
) : Function<Any?, Any?>,
    AppLovinSdk.SdkInitializationListener,
    WicAftercallViewPager.OnScrollListener,
    OnSuccessListener<Any?>,
    AccessibilityViewCommand,
    Response.ErrorListener,
    SuccessContinuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    Transformer<Any?, Any?>,
    QI_.scD,
    inm,
    NewsRepositoryKotlin.OnGetTopicWithNewsComplete,
    DateTimePicker.OnDateChangeListener,
    ObserverHandle,
    AppOpenSplashManager.SplashAppOpenAdCallBack,
    SynchronizationGuard.CriticalSection<Any?>,
    EventListener.Factory,
    ub.a_2 {

    /**
     * The no-arg form pairs EventListener.NONE with case 25, and create() then returns that same
     * listener for every call.
     */
    constructor() : this(EventListener.NONE, 25)

    override fun a_6(): Any? {
        return com.applovin.impl.adview.a_2.v(target as com.applovin.impl.adview.a_2)
    }

    override fun then(p1: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, p1 as ConfigContainer) as Task<Any?>
    }

    /**
     * Case 3 forwards to AftercallFragment. Any other index treats target as LicensesActivity.
     * position must be inside scD.c, or the lookup throws IndexOutOfBoundsException.
     */
    override fun a(position: Int) {
        when (caseIndex) {
            3 -> {
                AftercallFragment.p(target as kotlin.jvm.functions.Function1<Any, Unit>, position)
            }
            else -> {
                AlertDialog.Builder(
                    target as LicensesActivity,
                    R.style.SettingsNoteDialogTheme
                )
                    .setMessage((scD.c as ArrayList<scD>)[position].b)
                    .show()
            }
        }
    }

    override fun then(p1: Task<Any?>): Any? {
        when (caseIndex) {
            9 -> return CrashlyticsWorker.e(target as SuccessContinuation<*,*>, p1)
            12 -> return FirebaseRemoteConfig.e(target as Task<*>, p1)
            19 -> return SessionReportingCoordinator.b(target as SessionReportingCoordinator, p1)
            else -> return Utils.a(target as CountDownLatch, p1)
        }
    }

    override fun apply(p1: Any?): Any? {
        when (caseIndex) {
            0 -> return (target as Network<Any?, Any?>).i(p1)
            1 -> {
                val it = p1 as EndpointPair<Any?>
                val endpointPair = it
                val nodeU = endpointPair.b
                val nodeV = endpointPair.c
                // Throws NullPointerException when h gives null for the pair instead of passing
                // the null on.
                return Objects.requireNonNull<Any>((target as ValueGraph<Any?, Any?>).h(nodeU, nodeV))
            }
            else -> return EventGDTLogger.a(target as EventGDTLogger, p1 as SessionEvent)
        }

    }

    override fun dispose() {
        val observer = target as Function2<*, *, *>
        // The edit happens under the SnapshotKt.c lock. A new list is built and assigned rather
        // than changing the existing one. Collections pre-size the copy to their size; other
        // iterables start at 10.
        synchronized(SnapshotKt.c) {
            val observers = SnapshotKt.h as Iterable<*>
            val remaining = ArrayList<Any?>(if (observers is Collection<*>) observers.size else 10)
            var removed = false
            for (item in observers) {
                // only the first matching observer is dropped
                if (!removed && item == observer) {
                    removed = true
                    continue
                }
                remaining.add(item)
            }
            SnapshotKt.h = remaining
        }
    }

    override fun c(p0: Long) {
        ReminderViewPage.a(target as ReminderViewPage, p0)
    }

    override fun onSplashAdFinished() {
        val activity = target as SplashActivity
        // The global ad flag is cleared before any navigation, whichever screen comes next.
        AppOpenAppResumeManager.isAdShowingGlobally = false
        PermissionHandler.getInstance()
        PermissionHandler.getInstance()
        val requiredPermissions = PermissionHandler.getRequiredPermissions()
        // Checks run in a fixed order: required permissions, then overlay permission, then
        // first-run language choice, and only then the main screen. Every branch finishes the
        // splash. Only the non-main routes preload a native ad.
        if (!PermissionHandler.hasPermissions(activity, requiredPermissions)) {
            AdManager.getInstance().preloadNativeAd(activity)
            val intent = Intent(activity, NotificationPermissionActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        } else if (!com.rensalia.clock.Utility.Utils.hasOverlayPermission(activity)) {
            AdManager.getInstance().preloadNativeAd(activity)
            val intent2 = Intent(activity, OverLayActivity::class.java)
            activity.startActivity(intent2)
            activity.finish()
        } else if (PreferencesHelper.preferences.getBoolean("first_time_language", true)) {
            AdManager.getInstance().preloadNativeAd(activity)
            val intent3 = Intent(activity, LanguageActivity::class.java)
            activity.startActivity(intent3)
            activity.finish()
        } else {
            val intent4 = Intent(activity, MainActivityNew::class.java)
            activity.startActivity(intent4)
            activity.finish()
        }
    }

    override fun e(p0: List<Any?>?) {
        val it = target as com.calldorado.ui.news.QI_.CyB
        try {
            // Only the first element is read. A null list or null first element skips the
            // callback. An empty list or a wrong element type throws, and the catch then sends an
            // empty list instead.
            val lry = if (p0 != null) p0[0] as Lry? else null
            if (lry != null) {
                it.e(lry.b as ArrayList<*>)
            }
        } catch (e: Exception) {
            it.e(ArrayList<Any?>())
        }
    }

    override fun execute(): Any? {
        when (caseIndex) {
            22 -> return (target as ClientHealthMetricsStore).h()
            23 -> return (target as EventStore).K()
            // Case 24 falls through to the shared null return like the other cases.
            24 -> (target as Uploader).i.g()
            else -> {
                val it = target as WorkInitializer
                val contexts = it.b.M() as Iterable<TransportContext>
                for (context in contexts) {
                    // Every context returned by it.b.M() is passed to it.c.a with 1.
                    it.c.a(context, 1)
                }
            }
        }
        return null
    }

    override fun f(p0: View?): Boolean {
        val it = target as BottomSheetDragHandleView
        // When it.h is false the click is not consumed and the sheet state stays unchanged.
        if (!it.h) {
            return false
        } else {
            val bottomSheetBehavior: BottomSheetBehavior<*> = it.f
            val halfExpandable = !bottomSheetBehavior.c
            val state = bottomSheetBehavior.N
            // 4 = collapsed, 3 = expanded, 6 = half expanded
            val newState = if (state == 4) {
                if (halfExpandable) 6 else 3
            } else if (state == 3) {
                if (halfExpandable) 6 else 4
            } else {
                if (it.i) 3 else 4
            }
            bottomSheetBehavior.f(newState)
            return true
        }
    }

    override fun g(p0: Boolean) {
        // Only a false argument triggers b() on the worker. true is ignored.
        if (!p0) {
            when (caseIndex) {
                14 -> (target as PeriodicDauTutelaWorker).b()
                else -> (target as PeriodicDauUmlautWorker).b()
            }
        }
    }

    override fun handle(provider: Provider<Any?>) {
        when (caseIndex) {
            8 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun onComplete(p0: Task<Any?>) {
        val it = target
        when (caseIndex) {
            // Case 10 only logs and never reads the task. The other cases cancel the scheduled
            // future without interrupting it.
            10 -> {
                com.calldorado.log.QI_.g("CdoRemoteConfig", "fetch: variant = 4")
                return
            }
            else -> (it as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun onErrorResponse(p0: VolleyError?) {
        com.calldorado.log.QI_.g("CalldoradoCommunication", "Volley Error")
        // A null error logs the text "null" instead of throwing.
        com.calldorado.log.QI_.g("CalldoradoCommunication", p0.toString())
        val worker = target as CalldoradoCommunicationWorker
        // j is set before b() runs.
        worker.j = true
        worker.b()
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration?) {
        com.appvestor.adssdk.ads.manager.AdManager.k(
            target as com.appvestor.adssdk.ads.manager.AdManager,
            configuration
        )
    }

    override fun onSuccess(p0: Any?) {
        AndroidPlatform.b(target as AndroidPlatform, p0 as AppSetIdInfo)
    }

    override fun create(call: Call): EventListener {
        // The same listener instance is returned for every call.
        return target as EventListener
    }
}
