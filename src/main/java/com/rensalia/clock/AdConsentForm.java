/*
 * Gathers ad consent through the User Messaging Platform before ads start. requestConsent first
 * refreshes the stored consent information, then loads and shows the consent form if one is
 * required, and only when that form path reports dismissal does it initialize Mobile Ads and call
 * the listener; a failed refresh calls the listener without starting ads. getInstance shares one
 * object built on the first call, requestConsentSilently refreshes the same information with empty
 * callbacks, and showPrivacyOptionsForm reopens the privacy choices and reports back when
 * dismissed.
 */
package com.rensalia.clock;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import unnamed.AdsInitializationListener;

public class AdConsentForm {
    /**
     * Set once by getInstance; the Context given on later calls is ignored.
     */
    public static AdConsentForm instance;
    public final ConsentInformation consentInformation;

    public AdConsentForm(Context context) {
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static AdConsentForm getInstance(Context context) {
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each building an instance.
            synchronized (AdConsentForm.class) {
                if (instance == null) {
                    instance = new AdConsentForm(context);
                }
            }
        }
        return instance;
    }

    public static void showPrivacyOptionsForm(Activity activity, final OnConsentGatheringCompleteListener listener) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
            public final void onConsentFormDismissed(FormError formError) {
                // Called even when formError is non-null, so the listener cannot tell whether the
                // form was shown.
                listener.onConsentGathered();
            }
        });
    }

    public final void requestConsent(final Activity activity, final OnConsentGatheringCompleteListener listener) {
        this.consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).build()).build(), new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
            public final void onConsentInfoUpdateSuccess() {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentForm.OnConsentFormDismissedListener() {
                    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
                    public final void onConsentFormDismissed(FormError formError) {
                        // The form error is not checked: ads are initialized and the listener
                        // called whether the form closed normally or failed.
                        MobileAds.initialize(activity, new AdsInitializationListener());
                        listener.onConsentGathered();
                    }
                });
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
            public final void onConsentInfoUpdateFailure(FormError formError) {
                // Callers still proceed after a failed refresh, but Mobile Ads is not initialized
                // on this path.
                listener.onConsentGathered();
            }
        });
    }

    // Refreshes the consent information without showing any form
    public final void requestConsentSilently(Activity activity) {
        this.consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().setConsentDebugSettings(new ConsentDebugSettings.Builder(activity).build()).build(), new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
            public final void onConsentInfoUpdateSuccess() {
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
            public final void onConsentInfoUpdateFailure(FormError formError) {
            }
        });
    }

    /**
     * requestConsent calls it once on each path, success or failure.
     */
    public interface OnConsentGatheringCompleteListener {
        void onConsentGathered();
    }
}
