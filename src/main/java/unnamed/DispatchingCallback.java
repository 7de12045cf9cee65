package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.splashscreen.SplashScreen;

import com.rensalia.clock.Activity.NotificationPermissionActivity;
import com.rensalia.clock.Activity.SplashActivity;

/**
 * The splash screen's keep-on-screen condition and the notification-permission result callback.
 */
public final class DispatchingCallback implements ActivityResultCallback, SplashScreen.KeepOnScreenCondition {
    public final int kind;

    public DispatchingCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The cast runs first, so an argument that is not an ActivityResult fails here.
        ActivityResult activityResult = (ActivityResult) obj;
        int permissionState = NotificationPermissionActivity.DEFAULT_INT;
        activityResult.getClass();

    }

    @Override
    public boolean shouldKeepOnScreen() {
        int splashState = SplashActivity.DEFAULT_INT;

        // Returning true every time keeps the splash screen up whenever the condition is checked.
        return true;

    }
}
