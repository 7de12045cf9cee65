/*
 * Tracks the activity currently in front and, on each ON_START event, shows an app open ad that
 * has already been assigned to appOpenAd, over a full-screen loading dialog. The activity
 * lifecycle callbacks keep currentActivity and shouldShowAdOnResume up to date. onStart reads
 * them, raises the dialog and posts a delayed show. FullScreenStateCallback then writes the
 * outcome back into the same public fields. The instance only receives these events once it is
 * registered as activity lifecycle callbacks and added as an observer of a lifecycle.
 */
package com.rensalia.clock.Ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alarm.app.tools.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rensalia.clock.Ads.log.LogUtils;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * No method here assigns a loaded ad. onStart returns at once while this is null, and both the
     * dismiss and the failure callbacks reset it to null, so each ad goes through this path at
     * most once.
     */
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    /**
     * Set to true only when the ad has actually appeared, and back to false on dismiss or failure;
     * onStart returns early while it is true.
     */
    public boolean isShowingAd = false;
    /**
     * Created in onStart when absent or not on screen. Every path that ends or abandons a show
     * dismisses it if it is showing.
     */
    public Dialog loadingDialog;
    /**
     * Set to true on every activity resume and to false once an ad has appeared, so a second
     * ON_START without a resume in between skips the ad.
     */
    public boolean shouldShowAdOnResume;

    /**
     * True only when an activity is tracked and the process lifecycle is at least STARTED; checked
     * right before the dialog is shown, before the ad is scheduled and when it is shown.
     */
    public final boolean canShowAd() {
        return currentActivity != null && !TextUtils.equals(currentActivity.getComponentName().getClassName(), null) &&
                !TextUtils.equals(currentActivity.getComponentName().getClassName(), null) &&
                !TextUtils.equals(currentActivity.getComponentName().getClassName(), null) &&
                !TextUtils.equals(currentActivity.getComponentName().getClassName(), null) &&
                ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Replaced on both start and resume, so the ad is attached to the most recently started or
        // resumed activity.
        currentActivity = activity;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
        shouldShowAdOnResume = true; // Ad can be shown on normal resume
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only the tracked activity's destruction clears the reference, so a show needs a later
        // start or resume to set it again.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {}

    @Override
    public final void onActivityStopped(Activity activity) {}

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    /**
     * Runs for the ON_START event of whatever lifecycle this observer is added to; each guard
     * below returns without showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (appOpenAd == null) {
            return;
        }


        if (isShowingAd) {
            return;
        }

        LogUtils.logAdDebug("showAdIfAvailable--> isShowingAd:" + isShowingAd);
        LogUtils.logAdDebug("showAdIfAvailable--> isAdAvailable:" + (appOpenAd != null));
        LogUtils.logAdDebug("showAdIfAvailable--> shouldShowAdOnResume:" + shouldShowAdOnResume);
        LogUtils.logAdDebug("showAdIfAvailable--> appOpenAd:" + appOpenAd);
        LogUtils.logAdDebug("showAdIfAvailable--> currentActivity:" + currentActivity);


        if (isShowingAd || appOpenAd == null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return;
        }

        // Skip showing ad if power-off/on resume
        if (!shouldShowAdOnResume) {
            LogUtils.logAdDebug("Skipping ad display due to power-off/on resume.");
            return;
        }

        // A finishing or destroyed activity can no longer host the dialog window or the ad.
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            LogUtils.logAdDebug("Invalid activity state, cannot show ad.");
            return;
        }

        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            LogUtils.logAdDebug("App not in STARTED state, skipping ad.");
            return;
        }

        // Reuses a dialog already on screen instead of stacking a second one. The new dialog is
        // full screen through its MATCH_PARENT layout and cannot be cancelled, so back cannot
        // remove it while the ad is pending.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Translucent_NoTitleBar);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_resume_loading);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
            loadingDialog.setCancelable(false);

            if (canShowAd()) {
                loadingDialog.show();
            }
        }

        // Attached before the delayed show so that the show, dismiss and failure events all reach
        // this manager's fields.
        appOpenAd.setFullScreenContentCallback(new FullScreenStateCallback(this));

        // Only building and posting the task happens inside this try. The posted task runs later
        // on the Looper of the calling thread, outside it.
        try {
            if (canShowAd()) {
                // Waits 1000 ms after the dialog appears; currentActivity is read when the task
                // runs, so it may differ from, or be null unlike, the one checked now, and is
                // checked again there.
                new android.os.Handler().postDelayed(() -> {
                    if (canShowAd()) {
                        appOpenAd.show(currentActivity);
                    } else if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }, 1000);
            }
            LogUtils.logAdDebug("showAdIfAvailable");
        } catch (Exception e) {
            LogUtils.logAdDebug("Error showing ad: " + e.getMessage());
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public interface SplashAppOpenAdCallBack {
    }

    static class ThrowingLoadCallback extends AppOpenAd.AppOpenAdLoadCallback
    {
        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError)
        {
            throw new NullPointerException();
        }

        @Override
        public final void onAdLoaded(AppOpenAd ad)
        {
            throw new NullPointerException();
        }
    }

    static class ThrowingContentCallback extends FullScreenContentCallback
    {
        @Override
        public final void onAdDismissedFullScreenContent() {
            throw new NullPointerException();
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            throw new NullPointerException();
        }
    }

    /**
     * Holds the manager and writes each full-screen event back into its public fields. All three
     * events dismiss the loading dialog if it is still up.
     */
    static class FullScreenStateCallback extends FullScreenContentCallback {
        public final AppOpenManager manager;

        public FullScreenStateCallback(AppOpenManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // With the ad cleared, the next onStart returns at its first check until another ad is
            // assigned.
            manager.appOpenAd = null;
            manager.isShowingAd = false;
            Dialog dialog = manager.loadingDialog;
            if ((dialog != null) && (dialog.isShowing())) {
                manager.loadingDialog.dismiss();
            }
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            manager.isShowingAd = false;
            manager.appOpenAd = null;
            Dialog dialog = manager.loadingDialog;
            if ((dialog != null) && (dialog.isShowing())) {
                manager.loadingDialog.dismiss();
            }
            LogUtils.logAdDebug("Ad failed to show: " + adError.getMessage());
        }

        @Override
        public final void onAdShowedFullScreenContent() {
            // Stays true until dismiss or failure, so ON_START events arriving during the ad do
            // not start another show.
            manager.isShowingAd = true;
            manager.shouldShowAdOnResume = false; // Prevent reopening on power-off/on resume
            Dialog dialog = manager.loadingDialog;
            if ((dialog != null) && (dialog.isShowing())) {
                manager.loadingDialog.dismiss();
            }
        }
    }
}
