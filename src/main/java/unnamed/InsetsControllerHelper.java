/*
 * Makes a single call that sets the system-bar behaviour on the controller it is given. It neither
 * hides nor shows the bars itself, so the caller must still hide them for this behaviour to
 * matter.
 */
package unnamed;

import android.os.Build;
import android.view.WindowInsetsController;

import androidx.annotation.RequiresApi;

/**
 * Lets hidden system bars come back for a moment on a swipe (API 30 and up).
 */
public final class InsetsControllerHelper {

    /**
     * The annotation is only a lint check. Callers must test Build.VERSION.SDK_INT against R
     * themselves, because this method does not.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void configureSystemBars(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
