package com.rensalia.clock.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alarm.app.tools.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rensalia.clock.Utility.Utils;
import com.rensalia.clock.UtilityPermission.PermissionHandler;

import unnamed.MultiCaseHandler;

/**
 * Loads one app-open ad during splash and shows it immediately. Every early exit and each load or
 * show outcome calls onFinished.
 */
public class AppOpenSplashManager {

    public final Application application;
    public AppOpenAd appOpenAd = null;

    public interface SplashAppOpenAdCallBack {
        void onFinished();
    }




    public AppOpenSplashManager(Application application) {
        this.application = application;
    }


    // ✅ Load Ad
    public final void loadAd(Activity mActivity, MultiCaseHandler splashCompletionCallback) {
        String adRequestID = application.getString(R.string.str_app_open_id);

        // ✅ Check Internet
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network, which is treated as offline.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as online, so the load can still fail and end
        // through onAdFailedToLoad.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (!isConnected) {
            splashCompletionCallback.onFinished();
            return;
        }

        // Without the required permissions or overlay permission the ad is skipped and the splash
        // continues at once.
        if(!PermissionHandler.getInstance().hasPermissions(mActivity, PermissionHandler.getInstance().getRequiredPermissions())) {
            splashCompletionCallback.onFinished();
            return;
        }

        if(!Utils.hasOverlayPermission(mActivity)) {
            splashCompletionCallback.onFinished();
            return;
        }


        // Holds the activity so the ad can be shown over it when loading finishes.
        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenSplashManager$1(this, mActivity, splashCompletionCallback);

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, adRequestID, request, loadCallback);
    }

}
