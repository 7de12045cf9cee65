/*
 * Each construction opens the ClockPref file and overwrites the static preferences and editor
 * fields, which LocaleHelper then reads statically.
 */
package com.rensalia.clock.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;


    public PreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("ClockPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}
