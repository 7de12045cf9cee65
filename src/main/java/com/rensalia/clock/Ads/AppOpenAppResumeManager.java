package com.rensalia.clock.Ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.alarm.app.tools.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rensalia.clock.Ads.log.LogUtils;

/**
 * Shows an app-open ad when the whole process returns to the foreground. Activities whose class
 * name equals one of the five excluded names never get it.
 */
public class AppOpenAppResumeManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public static boolean isAdShowingGlobally = false; // Global variable to track ad visibility
    public final Application application;
    public final String excludedActivityName1;
    public final String excludedActivityName2;
    public final String excludedActivityName3;
    public final String excludedActivityName4;
    public final String excludedActivityName5;
    public AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public boolean isShowingAd = false;
    public boolean isLoadingAd = false;
    public boolean shouldShowAdOnResume = true; // Flag to control ad display
    public Dialog loadingDialog;
    /**
     * Constructor.
     */
    public AppOpenAppResumeManager(Application application,
                                   String excludedActivityName1,
                                   String excludedActivityName2,
                                   String excludedActivityName3,
                                   String excludedActivityName4,
                                   String excludedActivityName5) {
        this.excludedActivityName1 = excludedActivityName1;
        this.excludedActivityName2 = excludedActivityName2;
        this.excludedActivityName3 = excludedActivityName3;
        this.excludedActivityName4 = excludedActivityName4;
        this.excludedActivityName5 = excludedActivityName5;
        this.application = application;
        // Each instance registers its own observers and loads its own ad.
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        loadAd();
    }

    // Load an ad.
    public final void loadAd() {

        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // When offline it returns before setting isLoadingAd, so a later call can retry.
        if(activeNetwork==null || !activeNetwork.isConnectedOrConnecting())return;


        // At most one ad is loading or cached at a time.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }

        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application,
                application.getString(R.string.str_app_open_id),
                request,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {


                        isShowingAd = false;
                        isLoadingAd = false;
                        appOpenAd = ad;


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        // appOpenAd stays null, so the next ON_START starts a new load.
                        isLoadingAd = false;

                    }
                });
    }

    public final boolean shouldShowAd() {
        // Names are compared with the fully qualified class name. Since that name is never null, a
        // null excluded name excludes nothing.
        return currentActivity != null
                && !TextUtils.equals(currentActivity.getComponentName().getClassName(), excludedActivityName1)
                && !TextUtils.equals(currentActivity.getComponentName().getClassName(), excludedActivityName2)
                && !TextUtils.equals(currentActivity.getComponentName().getClassName(), excludedActivityName3)
                && !TextUtils.equals(currentActivity.getComponentName().getClassName(), excludedActivityName4)
                && !TextUtils.equals(currentActivity.getComponentName().getClassName(), excludedActivityName5)
                && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Fires for the process lifecycle, when the app comes to the foreground, not on each activity
     * start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With no ad cached, this foreground only starts a load; the ad can appear on a later one.
        if (appOpenAd == null) {
            loadAd(); // Load ad if it is not available
            return;
        }

        // Skip showing ad if one is already displayed globally or this manager
        if (isAdShowingGlobally || isShowingAd) {
             return;
        }
        LogUtils.logAdDebug ("showAdIfAvailable--> isShowingAd:" + isShowingAd);
        LogUtils.logAdDebug ("showAdIfAvailable--> isAdAvailable:" + (appOpenAd != null));
        LogUtils.logAdDebug ("showAdIfAvailable--> shouldShowAdOnResume:" + shouldShowAdOnResume);
        LogUtils.logAdDebug ("showAdIfAvailable--> appOpenAd:" + appOpenAd);
        LogUtils.logAdDebug ("showAdIfAvailable--> currentActivity:" + currentActivity);
        if (isShowingAd || appOpenAd == null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadAd(); // Reload ad if not showing
            return;
        }

        // Skip showing ad on power-off/on resume
        if (!shouldShowAdOnResume) {
            LogUtils.logAdDebug ("Skipping ad display due to power-off/on resume.");
            return;
        }

        // Ensure currentActivity is not null or finishing before showing the dialog
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            LogUtils.logAdDebug("Invalid activity state, cannot show ad.");
            return;
        }

        // Ensure the app is in a valid state
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED)
                        < 0) {
            LogUtils.logAdDebug("App not in STARTED state, skipping ad.");
            return;
        }

        // Show loading dialog
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            // Translucent full-screen dialog covering the activity during the delay before the ad.
            // It is shown only when shouldShowAd passes.
            loadingDialog = new Dialog(currentActivity, android.R.style.Theme_Translucent_NoTitleBar);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_resume_loading); // Set layout directly
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            loadingDialog.setCancelable(false);
            if (shouldShowAd()) {
                loadingDialog.show();
            }
        }

        // Show full-screen ad when ready
        appOpenAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {

                    // Cleared so the next foreground uses a newly loaded ad.
                    appOpenAd = null;
                    isShowingAd = false;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadAd(); // Reload ad after dismissal

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {

                    // No reload here; the next ON_START sees appOpenAd as null and loads.
                    isShowingAd = false;
                    appOpenAd = null;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    LogUtils.logAdDebug("Ad failed to show: " + adError.getMessage());

            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
                // onActivityResumed sets this back to true.
                shouldShowAdOnResume = false; // Disable ad for power-on resume
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

        // Show the ad
        try {
            if(shouldShowAd()) {
                // The runnable reads appOpenAd and currentActivity when it runs, 1000 ms later,
                // not when it is posted, so it checks them again: the screen may have closed or an
                // excluded one come up meanwhile. The no-argument Handler uses the looper of the
                // thread delivering ON_START.
                new Handler().postDelayed(() -> {

                    if (shouldShowAd()) {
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

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This method is required but not used in this implementation
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update this, so it follows the latest foreground activity.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        shouldShowAdOnResume = true; // Reset ad display flag on resume
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the tracked activity is destroyed; the next start or resume sets it
        // again.
        if (currentActivity == activity) {
            currentActivity = null; // Clear the current activity reference
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // This method is required but not used in this implementation
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This method is required but not used in this implementation
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // This method is required but not used in this implementation
    }
}
