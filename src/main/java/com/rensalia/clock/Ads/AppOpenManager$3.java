package com.rensalia.clock.Ads;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.rensalia.clock.Ads.log.LogUtils;

/**
 * Keeps the manager's flags and loading dialog in step with the ad's full-screen lifecycle.
 */
class AppOpenManager$3 extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenManager$3(AppOpenManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // An app-open ad can be shown once, so the reference is dropped after it closes.
        manager.appOpenAd = null;
        manager.isShowingAd = false;
        Dialog dialog = manager.loadingDialog;
        if ((dialog != null) && (dialog.isShowing())) {
            manager.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing both lets a later foreground event pass the showing check.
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
        // Set only here, not when the show is scheduled, so foreground events during the 1 s delay
        // are not blocked.
        manager.isShowingAd = true;
        manager.shouldShowAdOnResume = false; // Prevent reopening on power-off/on resume
        Dialog dialog = manager.loadingDialog;
        // The ad now covers the screen, so the loading dialog is no longer needed.
        if ((dialog != null) && (dialog.isShowing())) {
            manager.loadingDialog.dismiss();
        }
    }
}
