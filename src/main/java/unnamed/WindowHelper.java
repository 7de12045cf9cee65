/*
 * Makes one static call that turns off decor fitting. After that, the window's views receive the
 * raw insets and must pad themselves for the bars.
 */
package unnamed;

import android.os.Build;
import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * Lays a window's content out behind the system bars (API 30 and up).
 */
public final class WindowHelper {

    /**
     * The annotation is only a lint check; callers must guard for API 30 themselves.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void applyFullScreenLayout(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
