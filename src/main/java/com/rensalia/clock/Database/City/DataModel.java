package com.rensalia.clock.Database.City;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataModel {
    public static DataModel instance = new DataModel();

    public List<City> getSelectedCities(Context context) {
        return null;
    }

    public List<City> getAllCities(Context context) {
        return new ArrayList<>();
    }

    public void saveSelectedCities(List<City> cities) {
    }
}
