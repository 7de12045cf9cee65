/*
 * Picks the screen that follows the splash once the app-open ad is done, checking in a fixed
 * order: notification permissions, then overlay permission, then first-run language choice, and
 * otherwise the main screen. Each branch starts exactly one activity and finishes the splash, so
 * Back cannot return to it. The global ad-showing flag is cleared before any of this happens.
 */
package unnamed

import android.content.Intent

import com.rensalia.clock.Activity.LanguageActivity
import com.rensalia.clock.Activity.MainActivityNew
import com.rensalia.clock.Activity.NotificationPermissionActivity
import com.rensalia.clock.Activity.OverLayActivity
import com.rensalia.clock.Activity.SplashActivity
import com.rensalia.clock.Ads.AdManager
import com.rensalia.clock.Ads.AppOpenAppResumeManager
import com.rensalia.clock.Ads.AppOpenSplashManager
import com.rensalia.clock.Utility.PreferencesHelper
import com.rensalia.clock.UtilityPermission.PermissionHandler

/**
 * The splash ad's completion callback: target is the SplashActivity, which it routes onwards.
 */
class MultiCaseHandler(
    val target: Any,
    val caseIndex: Int
) : AppOpenSplashManager.SplashAppOpenAdCallBack {

    override fun onFinished() {
        val activity = target as SplashActivity
        // This is reset before navigating so that code reading the shared flag does not treat an
        // ad as still on screen.
        AppOpenAppResumeManager.isAdShowingGlobally = false
        PermissionHandler.getInstance()
        val requiredPermissions = PermissionHandler.getRequiredPermissions()
        // The order matters: a user missing both kinds of permission first sees the notification
        // permission screen.
        if (!PermissionHandler.hasPermissions(activity, requiredPermissions)) {
            // A native ad is preloaded only on the routes to intermediate screens, not on the
            // route straight to the main screen.
            AdManager.getInstance().preloadNativeAd(activity)
            val intent = Intent(activity, NotificationPermissionActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        } else if (!com.rensalia.clock.Utility.Utils.hasOverlayPermission(activity)) {
            AdManager.getInstance().preloadNativeAd(activity)
            val intent = Intent(activity, OverLayActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        } else if (PreferencesHelper.preferences.getBoolean("first_time_language", true)) {
            AdManager.getInstance().preloadNativeAd(activity)
            val intent = Intent(activity, LanguageActivity::class.java)
            activity.startActivity(intent)
            activity.finish()
        } else {
            val intent = Intent(activity, MainActivityNew::class.java)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
