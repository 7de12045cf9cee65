// Stand-in for the Google User Messaging Platform interface com.google.android.ump.ConsentForm: only
// its dismissal listener is used.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
