/*
 * Receives the ads SDK's initialization callback and only writes the reported status to the debug
 * log; it keeps no state and changes nothing else.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs the end of the ads SDK's start; ad loads don't wait for it.
 */
public final class AdsInitializationListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // The concatenation calls the status object's toString, so the log shows whatever that
        // class prints.
        Log.d("AdConsentForm", "onInitializationComplete: " + initializationStatus);
    }
}
