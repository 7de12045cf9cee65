/*
 * Loads and shows Google Mobile Ads interstitial and native ads for an activity.
 * showInterstitialAd puts up a non-cancelable loading dialog, which is held in AdsUtils. It then
 * loads one interstitial and calls the caller's callback when the ad is dismissed, fails to load
 * or fails to show. For native ads, the shared instance keeps one preloaded ad, a loading flag and
 * one waiting listener. preloadNativeAd fills these; loadLanguageNativeAd uses a stored ad, waits
 * on a running preload, or starts its own request. populateNativeAdView binds an ad into a freshly
 * inflated layout and puts that layout into the target container.
 */
package com.rensalia.clock.Ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.alarm.app.tools.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdManager {
    /**
     * Created by getInstance on first call; the native preload state below lives on this one
     * shared object.
     */
    public static AdManager instance;
    /**
     * True from the start of a preloadNativeAd request until its success or failure callback runs;
     * while it is true, loadLanguageNativeAd waits for that request instead of sending its own.
     */
    public boolean isNativeAdLoading;
    /**
     * Holds a preloaded ad until one loadLanguageNativeAd call shows it, after which it is set
     * back to null so each ad is placed only once.
     */
    public NativeAd preloadedNativeAd;
    /**
     * Only one screen can wait at a time: a second loadLanguageNativeAd during the same preload
     * replaces the first listener.
     */
    public AdNativeListener nativeAdListener; // Callback for loading status

    // Callback invoked when the interstitial ad flow is finished
    public interface AdsCallBack {
        void onAdFinished();
    }

    // Listener for the native ad loading status
    public interface AdNativeListener {
        void onNativeAdLoaded();
        void onNativeAdFailed();
    }

    // Singleton instance
    public static AdManager getInstance() {
        // Created on first call and returned unchanged on every later call.
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    // Load and show an interstitial ad
    public static void showInterstitialAd(Activity activity, String interstitialAdId, AdsCallBack back) {
        // A null or empty id skips both the dialog and the load, and finishes the flow at once so
        // the caller carries on.
        if (TextUtils.isEmpty(interstitialAdId)) {
            back.onAdFinished();
            return;
        }

        // Show the progress dialog
        if (AdsUtils.progressDialog == null || !AdsUtils.progressDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_ads, null);
            builder.setView(dialogView);
            AdsUtils.progressDialog = builder.create();
            AdsUtils.progressDialog.show();
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call loads a fresh interstitial; nothing is cached between calls.
        InterstitialAd.load(activity, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The dialog is removed before the caller continues, so the next screen does not
                // open under it.
                AdsUtils.dismissProgressDialog();
                back.onAdFinished();
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

                // The dialog is dismissed before show; the later dismiss calls in the content
                // callbacks then find a null field and do nothing.
                AdsUtils.dismissProgressDialog();

                // Set before show, so that either closing the ad or failing to show it ends the
                // flow through onAdFinished.
                interstitialAd.setFullScreenContentCallback(new
                        com.google.android.gms.ads.FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                AdsUtils.dismissProgressDialog();
                                if (back != null) {
                                    back.onAdFinished();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                AdsUtils.dismissProgressDialog();
                                if (back != null) {
                                    back.onAdFinished();
                                }
                            }
                        });

                interstitialAd.show(activity);

            }
        });
    }

    // Creates the manager with no native ad loading
    public AdManager() {
        isNativeAdLoading = false;
    }

    // Utility to check if an activity is valid
    public static boolean isActivityValid(Activity activity) {
        // False for null, finishing or destroyed activities; checked before any view work and
        // again inside async callbacks, since the activity can end while a load is running.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // Utility to check network availability
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // A connection that is still being set up counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds a new ad layout on every call and replaces all views in destinationViewGroup with it;
     * any asset view missing from the layout is skipped.
     */
    public static void populateNativeAdView(Activity activity, ViewGroup destinationViewGroup, NativeAd nativeAd) {
        if (!isActivityValid(activity)) {
            return;
        }

        // Inflated with a null parent; it gets its layout params from the addView at the end.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_native_language, null);

        // Set headline
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        if (headlineView != null) {
            headlineView.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headlineView);
        }

        // Set body
        TextView bodyView = adView.findViewById(R.id.ad_body);
        if (bodyView != null) {
            // For a null or blank body, the body view is hidden and not registered, and the
            // headline may wrap to three lines to fill the space.
            if (nativeAd.getBody() == null || nativeAd.getBody().trim().isEmpty()) {
                bodyView.setVisibility(View.GONE);
                // Adjust headline to occupy more space
                if (headlineView != null) {
                    headlineView.setMaxLines(3); // Limit to 3 lines
                    headlineView.setSingleLine(false); // Allow multiple lines
                }
            } else {
                bodyView.setText(nativeAd.getBody());
                adView.setBodyView(bodyView);
                bodyView.setVisibility(View.VISIBLE);
            }
        }

        // Set CTA button
        AppCompatButton ctaButton = adView.findViewById(R.id.ad_call_to_action);
        if (ctaButton != null) {
            ctaButton.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(ctaButton);
        }

        // Set app icon
        ImageView iconView = adView.findViewById(R.id.ad_icon);
        if (iconView != null) {
            // The icon falls back to the main media image; when neither exists, both the icon and
            // its wrapper are hidden.
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
                iconView.setVisibility(View.VISIBLE);
                adView.setIconView(iconView);
                adView.findViewById(R.id.ad_app_icon_Lay).setVisibility(View.VISIBLE);
            } else if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().getMainImage() != null) {
                iconView.setImageDrawable(nativeAd.getMediaContent().getMainImage());
                iconView.setVisibility(View.VISIBLE);
                adView.setIconView(iconView);
                adView.findViewById(R.id.ad_app_icon_Lay).setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
                adView.findViewById(R.id.ad_app_icon_Lay).setVisibility(View.GONE);
            }
        }

        // Called after the asset views are registered so the SDK knows which views belong to the
        // ad.
        adView.setNativeAd(nativeAd);
        // Clearing first keeps repeated calls from stacking ads in the container.
        destinationViewGroup.removeAllViews();
        destinationViewGroup.addView(adView);
    }

    // Load a native ad
    public final void loadLanguageNativeAd(Activity activity, ViewGroup shimmerLayout, ViewGroup nativeAdContainer) {


        // Fills nativeAdContainer while shimmerLayout shows during loading; on each way out, the
        // shimmer is hidden and the container is either shown with the ad or hidden and emptied.
        Log.d("TAG", "loadLanguageNativeAd: ");

        if (!isActivityValid(activity)) {
            return;
        }

        // Offline, nothing is requested and no retry is scheduled; both views are simply hidden.
        if (!isNetworkAvailable(activity)) {
            nativeAdContainer.removeAllViews();
            nativeAdContainer.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            return;
        }

        // Run on the UI thread, and validity is checked again because the activity may finish
        // before the runnable runs.
        activity.runOnUiThread(() -> {
            if (!isActivityValid(activity)) {
                return;
            }

            // Clear existing views
            nativeAdContainer.removeAllViews();

            // Show shimmer while loading

            shimmerLayout.setVisibility(View.VISIBLE);


            // Three cases in order: use a stored preload once, wait on a running preload through
            // the listener, or else send a separate request.
            if (preloadedNativeAd != null) {
                // Use preloaded ad if available
                nativeAdContainer.setVisibility(View.VISIBLE);

                shimmerLayout.setVisibility(View.GONE);


                populateNativeAdView(activity, nativeAdContainer, preloadedNativeAd);
                // After this, the next call either waits on a new preload or sends its own
                // request.
                preloadedNativeAd = null; // Clear preloaded ad
            } else if (isNativeAdLoading) {

                // Store a callback to handle the ad when it's ready
                nativeAdListener = new AdNativeListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        // Reads preloadedNativeAd, which preloadNativeAd stores just before
                        // calling this, then clears it so the same ad isn't placed twice.
                        if (isActivityValid(activity)) {
                            nativeAdContainer.setVisibility(View.VISIBLE);
                            shimmerLayout.setVisibility(View.GONE);

                            populateNativeAdView(activity, nativeAdContainer, preloadedNativeAd);
                            preloadedNativeAd = null;
                        }
                    }

                    @Override
                    public void onNativeAdFailed() {
                        if (isActivityValid(activity)) {

                            // The preload failed, so this screen hides its slot; no separate
                            // request is made.
                            nativeAdContainer.removeAllViews();
                            nativeAdContainer.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.GONE);

                        }
                    }
                };
            } else {

                // This ad goes straight into the container; it is not stored in preloadedNativeAd,
                // and isNativeAdLoading is left untouched.
                Log.d("TAG", "NativeAd: "+"new req");

                // Load a new native ad
                AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), activity.getString(R.string.native_language_id));
                builder.forNativeAd(nativeAd -> {
                    if (isActivityValid(activity)) {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        shimmerLayout.setVisibility(View.GONE);

                        populateNativeAdView(activity, nativeAdContainer, nativeAd);
                    }
                });
                builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (isActivityValid(activity)) {
                            nativeAdContainer.removeAllViews();
                            nativeAdContainer.setVisibility(View.GONE);
                            shimmerLayout.setVisibility(View.GONE);

                        }
                    }
                });
                // Video ads start muted.
                NativeAdOptions options = new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                        .build();
                // A count of 1 requests a single ad.
                builder.withNativeAdOptions(options).build().loadAds(new AdRequest.Builder().build(), 1);
            }
        });
    }

    // Preload a native ad
    public final void preloadNativeAd(Activity activity) {
        // Does nothing when the activity is invalid, the device is offline, or a preload is
        // already running (checked inside the runnable), so there is at most one preload request
        // at a time.
        if (!isActivityValid(activity) || !isNetworkAvailable(activity)) {
            return;
        }

        activity.runOnUiThread(() -> {
            if (!isActivityValid(activity)) {
                return;
            }

            if (isNativeAdLoading) {
                return;
            }

            // Set before the request so that loadLanguageNativeAd calls in the meantime register a
            // listener instead of sending a duplicate request.
            isNativeAdLoading = true;




            Log.d("TAG", "NativeAd: "+"new req preLoad");



            AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), activity.getString(R.string.native_language_id));
            builder.forNativeAd(ad -> {
                // The flag is cleared and the ad stored before the listener fires, because the
                // listener reads preloadedNativeAd.
                isNativeAdLoading = false;
                preloadedNativeAd = ad;
                // The listener serves the one screen that waited for this preload and is dropped
                // after it, so the singleton keeps no screen and a later preload stays for the next.
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded();
                    nativeAdListener = null;
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isNativeAdLoading = false;
                    // On failure, the waiting screen hides its slot; a later preloadNativeAd call
                    // may try again because the flag is cleared.
                    preloadedNativeAd = null;
                    if (nativeAdListener != null) {
                        nativeAdListener.onNativeAdFailed();
                        nativeAdListener = null;
                    }
                }
            });
            NativeAdOptions options = new NativeAdOptions.Builder()
                    .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                    .build();
            builder.withNativeAdOptions(options).build().loadAds(new AdRequest.Builder().build(), 1);
        });
    }
}
