/*
 * Loads one app open ad for a splash screen, shows it the moment it arrives, and then reports
 * completion through the caller's handler. loadAd first checks for a network, the required
 * permissions and the overlay permission. If any check fails, it calls onFinished without making a
 * request. Otherwise SplashLoadCallback stores the ad and attaches SplashContentCallback. It then
 * lays the window out edge to edge with transparent bars and shows the ad on the same activity.
 * SplashContentCallback clears the stored ad and calls onFinished when the ad is dismissed or
 * fails to show.
 */
package com.rensalia.clock.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.alarm.app.tools.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rensalia.clock.Utility.Utils;
import com.rensalia.clock.UtilityPermission.PermissionHandler;

import unnamed.InsetsControllerHelper;
import unnamed.MultiCaseHandler;
import unnamed.WindowHelper;

public class AppOpenSplashManager {

    public final Application application;
    /**
     * Holds the ad only from a successful load until it is dismissed or fails to show.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * MultiCaseHandler is a subtype of this interface, since the callbacks store the handler in
     * fields of this type.
     */
    public interface SplashAppOpenAdCallBack {
        void onFinished();
    }




    public AppOpenSplashManager(Application application) {
        this.application = application;
    }


    // ✅ Load Ad
    public final void loadAd(Activity mActivity, MultiCaseHandler splashCompletionCallback) {
        // The ad unit id is read from a string resource.
        String adRequestID = application.getString(R.string.str_app_open_id);

        // ✅ Check Internet
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. isConnectedOrConnecting
        // also counts a connection that is still being set up as online.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (!isConnected) {
            splashCompletionCallback.onFinished();
            return;
        }

        // Missing permissions end the splash just like being offline: the handler is told to
        // finish and no request is made.
        if(!PermissionHandler.getInstance().hasPermissions(mActivity, PermissionHandler.getInstance().getRequiredPermissions())) {
            splashCompletionCallback.onFinished();
            return;
        }

        if(!Utils.hasOverlayPermission(mActivity)) {
            splashCompletionCallback.onFinished();
            return;
        }


        // The callback carries the activity and the handler, so the later show and the completion
        // signal use what this call was given.
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new SplashLoadCallback(this, mActivity, splashCompletionCallback);

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adRequestID, request, loadCallback);
    }

    static class SplashLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final AppOpenSplashManager manager;
        public final Activity mActivity;
        public final AppOpenSplashManager.SplashAppOpenAdCallBack splashCompletionCallback;

        public SplashLoadCallback(AppOpenSplashManager manager, Activity mActivity, MultiCaseHandler splashCompletionCallback) {
            super();
            this.manager = manager;
            this.mActivity = mActivity;
            this.splashCompletionCallback = splashCompletionCallback;
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            // A failed load finishes the splash directly; no content callback is attached in this
            // case.
            splashCompletionCallback.onFinished(); // if ad fails to load
        }

        @Override
        public final void onAdLoaded(AppOpenAd appOpenAd) {
            manager.appOpenAd = appOpenAd;
            // The handler is cast back to MultiCaseHandler because the content callback's
            // constructor takes that type. It was passed into this callback as one.
            appOpenAd.setFullScreenContentCallback(new SplashContentCallback(manager, (MultiCaseHandler) splashCompletionCallback));

            // ✅ Lay out behind the system bars
            Window window = mActivity.getWindow();
            // On API 30 and above, the layout and the system bars are set up through the helpers
            // and the insets controller. Older versions use the layout flags instead, which let
            // content extend under the status and navigation bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowHelper.applyFullScreenLayout(window);
                WindowInsetsController windowInsetsController = window.getInsetsController();
                if (windowInsetsController != null) {
                    InsetsControllerHelper.configureSystemBars(windowInsetsController);
                }
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            // ✅ Make status/navigation bar transparent
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

            // Show the ad
            manager.appOpenAd.show(mActivity);
        }
    }

    static class SplashContentCallback extends FullScreenContentCallback {
        public final AppOpenSplashManager manager;
        public final AppOpenSplashManager.SplashAppOpenAdCallBack splashCompletionCallback;

        public SplashContentCallback(AppOpenSplashManager manager, MultiCaseHandler splashCompletionCallback) {
            super();
            this.manager = manager;
            this.splashCompletionCallback = splashCompletionCallback;
        }

        @Override
        public final void onAdDismissedFullScreenContent() {
            // The stored ad is cleared before notifying the handler, so code run from onFinished
            // sees no leftover ad.
            manager.appOpenAd = null;
            splashCompletionCallback.onFinished();
        }

        @Override
        public final void onAdFailedToShowFullScreenContent(AdError adError) {
            manager.appOpenAd = null;
            splashCompletionCallback.onFinished();
        }

    }
}
