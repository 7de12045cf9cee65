/*
 * Sets up the application process when it starts. onCreate stores static handles to itself and its
 * context, registers activity callbacks that apply the saved language to each new activity and
 * keep an "app open" flag in AppPreference, picks night mode from a saved setting, applies the
 * language to the application's own resources, seeds the default snooze length, then starts
 * analytics, crash reporting, push messaging, the caller-ID SDK and an app-open ad manager. The
 * callbacks read preferencesHelper, which is assigned later in onCreate; that works because no
 * activity is created until onCreate returns.
 */
package com.rensalia.clock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.calldorado.Calldorado;
import com.calldorado.log.QI_;
import com.calldorado.permissions.CalldoradoPermissionHandler;
import com.calldorado.ui.aftercall.CallerIdActivity;
import com.calldorado.ui.settings.LicensesActivity;
import com.calldorado.ui.settings.SettingsActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.Activity.SplashActivity;
import com.rensalia.clock.Ads.AppOpenAppResumeManager;
import com.rensalia.clock.CallDoRado.AftercallCustomView;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.Utility.PreferencesHelper;

import java.util.Locale;

public class MyAppClock extends Application {
    /**
     * Static handle to the application context, null until onCreate runs.
     */
    public static Context appContext;
    public static MyAppClock instance;
    /**
     * The most recently started activity.
     */
    public Activity currentActivity;
    /**
     * Set on every start and on every destroy; the destroy path compares it with currentActivity.
     */
    public Activity lastActivity;
    public PreferencesHelper preferencesHelper;

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                String className = activity.getLocalClassName();
                // Throws NullPointerException if preferencesHelper is still unset; the locale
                // itself is read from the static PreferencesHelper.preferences.
                MyAppClock.this.preferencesHelper.getClass();
                String languageCode = PreferencesHelper.preferences.getString("language_code", "en");
                // A missing language_code falls back to "en"; the same code becomes the JVM
                // default and the activity's resource locale.
                Locale locale = new Locale(languageCode);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
                MyAppClock.this.preferencesHelper.getClass();
                Log.d("dsdsds", "onActivityCreated: " + PreferencesHelper.preferences.getString("language_code", "en"));
                Log.e("showAdIfAvailable11", "showAdIfAvailable: check here current activity 02: " + MyAppClock.this.lastActivity + " :: " + className);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityDestroyed(Activity activity) {
                MyAppClock.this.lastActivity = activity;
                if (!(activity instanceof AlarmPlayActivity)) {
                    Log.e("checkLiveAppISOpen", "onActivityCreated: Close ----- " + Boolean.parseBoolean(String.valueOf(MyAppClock.this.currentActivity == MyAppClock.this.lastActivity)));
                    // True only when the destroyed activity is the last one started, so the flag
                    // clears when the front activity goes. With A then B started, destroying A
                    // leaves the flag set and destroying B clears it.
                    if (MyAppClock.this.currentActivity == MyAppClock.this.lastActivity) {
                        AppPreference.putBoolean(ConstantVal.IS_APP_OPEN, false);
                    }
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityResumed(Activity activity) {
                Log.d("onActivityCreated", "onActivityResumed: Open : " + activity);
                // Resuming any activity other than AlarmPlayActivity marks the app open; an alarm
                // screen never changes the flag here or on destroy.
                if (!(activity instanceof AlarmPlayActivity)) {
                    AppPreference.putBoolean(ConstantVal.IS_APP_OPEN, true);
                    Log.d("checkLiveAppISOpen", "onActivityCreated: OPEN ++++++ ");
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStarted(Activity activity) {
                MyAppClock.this.lastActivity = activity;
                MyAppClock.this.currentActivity = activity;
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStopped(Activity activity) {
            }
        });
        // This only ever forces night or forces day, never the system setting.
        if (AppPreference.getBoolean(ConstantVal.IS_DARK_MODE)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        this.preferencesHelper = new PreferencesHelper(this);
        // A process started for an alarm or a service has no activity to apply the chosen
        // language, so the application's own resources take it here as well.
        Configuration appConfig = new Configuration();
        appConfig.locale = new Locale(PreferencesHelper.preferences.getString("language_code", "en"));
        getResources().updateConfiguration(appConfig, getResources().getDisplayMetrics());
        // The snooze length until the settings screen sets another; every reader takes it from
        // "SnoozMinuts".
        if (!AppPreference.getPreferences().contains("SnoozMinuts")) {
            // The value 10 comes first and the key second in this call.
            AppPreference.putInt(10, "SnoozMinuts");
        }
        Log.d("oopop", "onCreate: MyAppClock");
        initializeServices();
        initializeCalldoradoService();
        // Built with the canonical names of five activities and told to load an ad right away,
        // after the SDKs above are set up.
        new AppOpenAppResumeManager(this, SplashActivity.class.getCanonicalName(), AlarmPlayActivity.class.getCanonicalName(), CallerIdActivity.class.getCanonicalName(), SettingsActivity.class.getCanonicalName(), LicensesActivity.class.getCanonicalName()).loadAd();
    }

    private void initializeCalldoradoService() {
        // Hands the after-call panel to the caller-ID SDK, which shows it after each call.
        Calldorado.setAftercallCustomView(this, new AftercallCustomView(this));
        try {
            // A RuntimeException here is logged and printed, so a failure does not stop
            // application startup.
            CalldoradoPermissionHandler.a(this);
        } catch (RuntimeException e) {
            QI_.l(Calldorado.a, e.getMessage());
            e.printStackTrace();
        }
    }

    private void initializeServices() {
        // Firebase is initialized before Analytics and Crashlytics fetch their instances, which
        // need the default FirebaseApp.
        FirebaseApp.initializeApp(this);
        FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // OneSignal gets the context before its app id is set.
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }
}
