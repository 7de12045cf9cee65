/*
 * Loads the city list once from a raw CSV resource and keeps it in the shared instance. It maps
 * the saved comma list of ids back to City objects and writes that list again. Both selection
 * methods depend on getAllCities, and the order of ids in the preference is the order returned.
 */
package com.rensalia.clock.Database.City;

import android.content.Context;

import com.alarm.app.tools.R;
import com.rensalia.clock.Utility.AppPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The cities of the world clock (res/raw/cities.csv: id, name, time-zone id per line) and the
 * user's selection, kept as a comma list of ids in the app's preferences.
 */
public class DataModel {
    public static DataModel instance = new DataModel();
    private static final String SELECTED_CITIES_KEY = "SelectedCities";
    /**
     * Null until the first getAllCities call succeeds; after that the same list goes to every
     * caller, and the resource is not read again.
     */
    private List<City> allCities;

    public List<City> getAllCities(Context context) {
        if (allCities == null) {
            List<City> cities = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.cities), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // Lines without exactly three parts are skipped. A name containing a comma
                    // gives four parts, and split drops trailing empties, so "a,b," gives two.
                    String[] parts = line.split(",");
                    if (parts.length == 3) {
                        cities.add(new City(parts[0], parts[1], parts[2]));
                    }
                }
            } catch (IOException e) {
                // A read failure surfaces as an unchecked exception and leaves allCities null, so
                // the next call reads the resource again.
                throw new IllegalStateException(e);
            }
            allCities = cities;
        }
        return allCities;
    }

    /** The saved selection in the order it was chosen; empty when nothing is saved. */
    public List<City> getSelectedCities(Context context) {
        List<City> selected = new ArrayList<>();
        String ids = AppPreference.getString(SELECTED_CITIES_KEY);
        // Each saved id is looked up against the full list, so an id with no city is dropped and a
        // repeated id yields that city twice.
        for (String id : ids.split(",")) {
            for (City city : getAllCities(context)) {
                if (city.getId().equals(id)) {
                    selected.add(city);
                }
            }
        }
        return selected;
    }

    public void saveSelectedCities(List<City> cities) {
        List<String> ids = new ArrayList<>();
        for (City city : cities) {
            ids.add(city.getId());
        }
        // Ids are joined with commas, so an id containing a comma would not split back into the
        // same list.
        AppPreference.putString(SELECTED_CITIES_KEY, String.join(",", ids));
    }
}
