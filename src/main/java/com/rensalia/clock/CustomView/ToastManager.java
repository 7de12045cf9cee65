/*
 * Keeps one shared Toast in a static field, open to any caller.
 */
package com.rensalia.clock.CustomView;

import android.widget.Toast;

public final class ToastManager {
    public static Toast toast;
}
