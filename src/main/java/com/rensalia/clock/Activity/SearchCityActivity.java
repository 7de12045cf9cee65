/*
 * Lets the user pick world-clock cities. onCreate loads the saved selection and the full list from
 * DataModel.instance, shows them through CityNewAdapter and refilters on every text change. The
 * row callback edits the selection, saves it and ends the screen with the city and the action.
 */
package com.rensalia.clock.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensalia.clock.Adapter.CityNewAdapter;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Database.City.DataModel;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.ActivitySearchCityBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the cities matching the search text. A tap adds the city to the world clock, or removes
 * it when it is already there, saves the selection and hands the city back to the Clock tab
 * (ConstantVal.pendingCity, result extra "ClockOprType" = "AddClock" or "RemoveClock").
 */
public class SearchCityActivity extends AppCompatActivity {
    public ActivitySearchCityBinding binding;
    /**
     * Cleared and refilled in place, never replaced; adapter positions index into it.
     */
    public final ArrayList<City> shownCities = new ArrayList<>();
    public List<City> selectedCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchCityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        selectedCities = DataModel.instance.getSelectedCities(this);
        shownCities.addAll(DataModel.instance.getAllCities(this));
        CityNewAdapter adapter = new CityNewAdapter(this, shownCities, selectedCities, (position, action) -> {
            // position refers to the filtered list, so the city is read from shownCities, not the
            // full list.
            City city = shownCities.get(position);
            if (action.equals("AddClock")) {
                selectedCities.add(city);
            } else {
                for (int i = 0; i < selectedCities.size(); i++) {
                    // Matches by getId, not by object, and removes only the first match.
                    if (selectedCities.get(i).getId().equals(city.getId())) {
                        selectedCities.remove(i);
                        break;
                    }
                }
            }
            // Saved before returning, so the selection is stored even if the caller ignores the
            // result.
            DataModel.instance.saveSelectedCities(selectedCities);
            ConstantVal.pendingCity = city;
            // The intent carries only the action; the city itself goes through the static set just
            // above.
            setResult(RESULT_OK, new Intent().putExtra("ClockOprType", action));
            finish();
        });
        binding.rvCities.setLayoutManager(new LinearLayoutManager(this));
        binding.rvCities.setAdapter(adapter);

        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with Locale.ROOT on both sides, so case and device language do not
                // matter; an empty query matches every city.
                String query = s.toString().trim().toLowerCase(Locale.ROOT);
                shownCities.clear();
                // Filters the full list each time, not the shown one, so deleting characters
                // widens the result again.
                for (City city : DataModel.instance.getAllCities(SearchCityActivity.this)) {
                    if (city.getName().toLowerCase(Locale.ROOT).contains(query)) {
                        shownCities.add(city);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // No result is set here, so the caller gets RESULT_CANCELED.
        binding.ivClose.setOnClickListener(v -> finish());
    }
}
