/*
 * Opens the system screen for drawing over other apps, then polls on a background thread and
 * brings the calling activity back to the front once the permission is granted. activity must be
 * set before requestPermission is called.
 */
package com.rensalia.clock.Utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionManager {
    public Activity activity;
    public Thread thread;
    /**
     * Volatile so that a false written from another thread is seen by the polling thread, which
     * then stops and skips the relaunch.
     */
    public volatile boolean requested = false;

    public void requestPermission() {
        requested = true;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivityForResult(intent, 2803);
        // polls for up to 20 seconds, then brings the activity back once the permission is granted
        new Thread() {
            public void run() {
                int counter = 0;
                // 100 checks of 200 ms each give the 20 s limit; a counter below 100 after the
                // loop means the permission was granted in time.
                while (!Settings.canDrawOverlays(activity) && requested && counter < 100) {
                    counter++;
                    try {
                        Thread.sleep(200);
                    }catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (requested && counter < 100) {
                    Intent dialogIntent = new Intent(activity, activity.getClass());
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Above Android 10 the plain startActivity is used; older versions use
                    // startActivityIfNeeded with request code 0.
                    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        activity.startActivity(dialogIntent);
                    } else {
                        activity.startActivityIfNeeded(dialogIntent, 0);
                    }
                }
            }
        }.start();
    }
}
