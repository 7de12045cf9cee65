/*
 * Opening screen that applies the saved locale, draws under transparent system bars and holds the
 * system splash on screen while a callback allows. It then starts a silent ad consent request and
 * loads an app-open ad, with completion handled by a MultiCaseHandler. Each resume sets the shared
 * AppOpenAppResumeManager.isAdShowingGlobally flag.
 */
package com.rensalia.clock.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.splashscreen.SplashScreen;

import com.alarm.app.tools.R;
import com.rensalia.clock.AdConsentForm;
import com.rensalia.clock.Ads.AppOpenAppResumeManager;
import com.rensalia.clock.Ads.AppOpenSplashManager;
import com.rensalia.clock.MyAppClock;
import com.rensalia.clock.Utility.LocaleHelper;
import com.rensalia.clock.Utility.PreferencesHelper;

import unnamed.DispatchingCallback;
import unnamed.MultiCaseHandler;

public class SplashActivity extends AppCompatActivity {

    public static final  int DEFAULT_INT = 0;
    private PreferencesHelper preferencesHelper;
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any resources load, so every string on this screen uses
        // the locale returned by LocaleHelper.
        super.attachBaseContext(LocaleHelper.updateLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen must run before super.onCreate for the system splash to be taken
        // over.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // These flags lay out content behind the status and navigation bars; the transparent
        // colours below let it show through.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);

        View rootView = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        setContentView((ConstraintLayout) rootView);

        // The system splash stays visible for as long as this condition returns true.
        splashScreen.setKeepOnScreenCondition(new DispatchingCallback(5));
        preferencesHelper = new PreferencesHelper(SplashActivity.this);

        AdConsentForm adConsentForm = AdConsentForm.getInstance(SplashActivity.this);
        adConsentForm.requestConsentSilently(SplashActivity.this);

        AppOpenSplashManager appOpenSplashManager = new AppOpenSplashManager(MyAppClock.instance);
        // The ad load uses the application instance and reports back through the handler built
        // from this activity.
        appOpenSplashManager.loadAd(SplashActivity.this, new MultiCaseHandler(this, 21));

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppOpenAppResumeManager.isAdShowingGlobally = true;
    }


}
