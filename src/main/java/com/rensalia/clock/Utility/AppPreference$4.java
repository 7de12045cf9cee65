package com.rensalia.clock.Utility;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<String> in its superclass type, so Gson can read it at runtime.
 */
class AppPreference$4 extends TypeToken<ArrayList<String>> {
    public AppPreference$4() {
    }
}
