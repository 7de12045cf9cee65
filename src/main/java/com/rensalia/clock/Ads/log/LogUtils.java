/*
 * Writes ad-related debug messages to Logcat under one fixed tag.
 */
package com.rensalia.clock.Ads.log;

import android.util.Log;

public class LogUtils {
    public static void logAdDebug(final String message) {
        Log.d("CAL_SCH_APP_ADS", message);
    }
}
