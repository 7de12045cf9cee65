package unnamed;

import android.view.WindowInsetsController;

public abstract class SystemBarsHelper {
    // Mask 24 covers the light status bar and light navigation bar flags.
    public static void setSystemBarsAppearance(WindowInsetsController windowInsetsController, int appearance) {
        // Bits inside the mask that are not set in appearance are cleared; bits outside it are
        // ignored.
        windowInsetsController.setSystemBarsAppearance(appearance, 24);
    }
}
