/*
 * Holds the one shared interstitial loading dialog; dismissing it also nulls the field, so the
 * next show builds a new one.
 */
package com.rensalia.clock.Ads;

import androidx.appcompat.app.AlertDialog;

public class AdsUtils {

    public static AlertDialog progressDialog;

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;  // Reset the dialog after dismissing
        }
    }
}
