/*
 * Combines an activity-result callback and a splash-screen keep-on-screen condition in one class,
 * and both methods behave the same whatever kind holds.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;

/**
 * The splash screen's keep-on-screen condition and the notification-permission result callback.
 */
public final class DispatchingCallback implements ActivityResultCallback, SplashScreen.KeepOnScreenCondition {
    public final int kind;

    public DispatchingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // The result is used only for this call, which throws NullPointerException when the result
        // is null.
        activityResult.getClass();

    }

    @Override
    public boolean shouldKeepOnScreen() {
        // Returning true on every call keeps the splash screen up as long as this condition is
        // installed.
        return true;

    }
}
