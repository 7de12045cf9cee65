package com.rensalia.clock.Ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback whose dismiss and show-failure handlers both throw without resetting
 * manager state.
 */
class AppOpenManager$2 extends FullScreenContentCallback
{
      @Override
      public final void onAdDismissedFullScreenContent() {
          throw new NullPointerException();
      }

      @Override
      public final void onAdFailedToShowFullScreenContent(AdError p1) {
          throw new NullPointerException();
      }
}
