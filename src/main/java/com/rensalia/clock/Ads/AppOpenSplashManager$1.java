package com.rensalia.clock.Ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import unnamed.InsetsControllerHelper;
import unnamed.MultiCaseHandler;
import unnamed.WindowHelper;

/**
 * Shows the splash ad as soon as it loads, over the activity passed to loadAd.
 */
class AppOpenSplashManager$1 extends AppOpenAd.AppOpenAdLoadCallback {
      public final AppOpenSplashManager manager;
      public final Activity mActivity;
      public final AppOpenSplashManager.SplashAppOpenAdCallBack splashCompletionCallback;

      public AppOpenSplashManager$1(AppOpenSplashManager manager, Activity mActivity, MultiCaseHandler splashCompletionCallback) {
          super();
          this.manager = manager;
          this.mActivity = mActivity;
          this.splashCompletionCallback = splashCompletionCallback;
      }

      @Override
      public final void onAdFailedToLoad(LoadAdError loadAdError) {
          splashCompletionCallback.onFinished(); // if ad fails to load
      }

      @Override
      public final void onAdLoaded(AppOpenAd appOpenAd) {
          // Kept on the manager so the full-screen callback can clear it.
          manager.appOpenAd = appOpenAd;
          // The cast holds because the constructor only accepts a MultiCaseHandler.
          appOpenAd.setFullScreenContentCallback(new AppOpenSplashManager$2(manager, (MultiCaseHandler) splashCompletionCallback));

          // ✅ Lay out behind the system bars
          Window window = mActivity.getWindow();
          // API 30 and up lays out through the window and its insets controller; older versions
          // use the system UI flags.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              WindowHelper.applyFullScreenLayout(window);
              // May be null, in which case system-bar behaviour is left unchanged.
              WindowInsetsController windowInsetsController = window.getInsetsController();
              if (windowInsetsController != null) {
                  InsetsControllerHelper.configureSystemBars(windowInsetsController);
              }
          } else {
              // Lays content out behind the status and navigation bars while keeping insets
              // stable.
              window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          }

          // ✅ Make status/navigation bar transparent
          window.setStatusBarColor(Color.TRANSPARENT);
          window.setNavigationBarColor(Color.TRANSPARENT);

          // Show the ad
          manager.appOpenAd.show(mActivity);
      }
  }
