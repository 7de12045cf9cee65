package com.rensalia.clock.Ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Load callback whose outcomes both throw; nothing is stored on load.
 */
class AppOpenManager$1 extends AppOpenAd.AppOpenAdLoadCallback
{
  @Override
  public final void onAdFailedToLoad(LoadAdError p1)
  {
      throw new NullPointerException();
  }

  @Override
  public final void onAdLoaded(AppOpenAd ad)
  {
      throw new NullPointerException();
  }
}
