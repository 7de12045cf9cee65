package com.rensalia.clock.Ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import unnamed.MultiCaseHandler;

/**
 * Both outcomes drop the ad, which cannot be shown again, and then let the splash continue.
 */
class AppOpenSplashManager$2 extends FullScreenContentCallback {
      public final AppOpenSplashManager manager;
      public final AppOpenSplashManager.SplashAppOpenAdCallBack splashCompletionCallback;

      public AppOpenSplashManager$2(AppOpenSplashManager manager, MultiCaseHandler splashCompletionCallback) {
          super();
          this.manager = manager;
          this.splashCompletionCallback = splashCompletionCallback;
      }

      @Override
      public final void onAdDismissedFullScreenContent() {
          manager.appOpenAd = null;
          // Runs after clearing, so anything onFinished triggers sees no ad on the manager.
          splashCompletionCallback.onFinished();
      }

      @Override
      public final void onAdFailedToShowFullScreenContent(AdError p1) {
          manager.appOpenAd = null;
          splashCompletionCallback.onFinished();
      }

  }
