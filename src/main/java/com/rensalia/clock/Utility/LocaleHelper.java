/*
 * Applies the chosen language: reads it from the ClockPref file, falling back to the device
 * language, copies it into the default shared preferences, makes it the JVM default locale and
 * returns a context configured with that locale and its layout direction.
 */
package com.rensalia.clock.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {
    public static PreferencesHelper preferencesHelper;
    public static Context updateLocale(Context context) {
        // Must run first, because the constructor sets the static PreferencesHelper.preferences
        // that the next line reads.
        preferencesHelper = new PreferencesHelper(context);
        String defaultLocale = Locale.getDefault().getLanguage();
        String currentLocale = PreferencesHelper.preferences.getString("language_code", defaultLocale);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("Locale.Helper.Selected.Language", currentLocale);
        editor.apply();
        Locale locale = new Locale(currentLocale);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }


}
