/*
 * Static helpers over a single private SharedPreferences file reached through
 * MyAppClock.appContext, which must be set before the first call. Scalar getters return an empty
 * string, 0 or false for missing keys, so a stored default cannot be told apart from an absent
 * key. Scalar puts use commit, which writes synchronously on the caller's thread, while the list
 * savers store Gson JSON strings with apply, which returns before the write finishes.
 */
package com.rensalia.clock.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensalia.clock.Model.AllAlarmMilliModel;
import com.rensalia.clock.Model.LapsHistoryModel;
import com.rensalia.clock.MyAppClock;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreference {

    public static SharedPreferences getPreferences() {
        return MyAppClock.appContext.getSharedPreferences("CloackMaganer", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }



    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putLong(String key, Long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    /**
     * The argument order is value first, then key, unlike the other put methods.
     */
    public static void putInt(int value, String key) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }


    public static void saveLapsList(ArrayList<LapsHistoryModel> objects) {
        Gson gson = new Gson();
        String json = gson.toJson(objects);
        getPreferences().edit()
                .putString("LaspListKey", json)
                .apply();
    }

    /**
     * A missing key gives a new empty list; a stored value is parsed with a List token and comes
     * back as an ArrayList, the type Gson builds for List.
     */
    public static ArrayList<LapsHistoryModel> getLapsList() {
        String json = getPreferences().getString("LaspListKey", null);
        if (json != null) {
            Type type = new TypeToken<List<LapsHistoryModel>>() {}.getType();
            return new Gson().fromJson(json, type);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Gson returns null for a null string, so a missing key ends up as an empty list rather than
     * null.
     */
    public static ArrayList<String> getSoundList() {
        Gson gson = new Gson();
        String json = getPreferences().getString("YourSoundKey", null);
        // You need a TypeToken to capture the generic type
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> objects = gson.fromJson(json, type);
        return objects != null ? objects : new ArrayList<>();
    }

    /** The sounds the user added in the sound chooser, read back by getSoundList. */
    public static void saveSoundList(ArrayList<String> objects) {
        getPreferences().edit()
                .putString("YourSoundKey", new Gson().toJson(objects))
                .apply();
    }

    /**
     * Reads any caller-chosen key as a JSON list of AllAlarmMilliModel, with the same empty-list
     * fallback as getSoundList.
     */
    public static ArrayList<AllAlarmMilliModel> getTypedList(String id) {
        Gson gson = new Gson();
        String json = getPreferences().getString(id, null);
        Type type = new TypeToken<List<AllAlarmMilliModel>>() {}.getType();
        ArrayList<AllAlarmMilliModel> objects = gson.fromJson(json, type);
        return objects != null ? objects : new ArrayList<>();
    }

    /**
     * Named TypeToken subclass capturing ArrayList<String>, the same type the anonymous token in
     * getSoundList captures.
     */
    static class StringListType extends TypeToken<ArrayList<String>> {
        public StringListType() {
        }
    }
}
