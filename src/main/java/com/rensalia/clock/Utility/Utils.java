/*
 * Reports whether the app may draw over other apps. From Android 8.1 the settings check decides
 * alone; on older versions a negative settings answer is checked again by adding and at once
 * removing a zero-size, untouchable overlay view, and success counts as permission.
 */
package com.rensalia.clock.Utility;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

public class Utils {

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        }

        if (Settings.canDrawOverlays(context)) return true;
        // Any exception from addView, including one thrown for a missing overlay permission, is
        // caught and reported as no permission.
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (manager == null) return false;

            View mView = new View(context);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    0,
                    0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT
            );
            mView.setLayoutParams(layoutParams);
            manager.addView(mView, layoutParams);
            manager.removeView(mView);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
