/*
 * Shows a fixed list of five languages with the stored one marked and waits for a tap. onCreate
 * fills the list and hands it, with itself as click listener, to LanguageAdapter;
 * onLanguageClicked writes the code and the first-run flag to the shared preferences and restarts
 * the task on MainActivityNew. The permission and overlay screens open this one while
 * first_time_language is still true, so the false written here ends that step for later starts.
 */
package com.rensalia.clock.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alarm.app.tools.R;
import com.rensalia.clock.Adapter.LanguageAdapter;
import com.rensalia.clock.Ads.AdManager;
import com.rensalia.clock.Model.LanguageModel;
import com.rensalia.clock.Utility.PreferencesHelper;
import com.rensalia.clock.databinding.ActivityLanguaueBinding;
import com.rensalia.clock.interfaces.LanguageItemClick;

import java.util.ArrayList;

/**
 * Last gate of the first start (and the language choice): a tap on a language stores it, marks the
 * first run done and opens the main screen, which MyAppClock's lifecycle callback gives the new
 * locale.
 */
public class LanguageActivity extends AppCompatActivity implements LanguageItemClick {
    public ActivityLanguaueBinding binding;
    public ArrayList<LanguageModel> languageList;
    public LanguageAdapter languageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLanguaueBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        languageList = new ArrayList<>();
        // Each entry holds a country name, the language's own name, a flag drawable and the code
        // written to language_code; list order is screen order.
        languageList.add(new LanguageModel("United Kingdom", "English", R.drawable.flag_en, "en"));
        languageList.add(new LanguageModel("España", "Español", R.drawable.flag_es, "es"));
        languageList.add(new LanguageModel("France", "Français", R.drawable.flag_fr, "fr"));
        languageList.add(new LanguageModel("Deutschland", "Deutsch", R.drawable.flag_de, "de"));
        languageList.add(new LanguageModel("Brasil", "Português", R.drawable.flag_pt, "pt"));

        languageAdapter = new LanguageAdapter();
        // The adapter's fields are set before setAdapter, so the first bind already has the list,
        // the listener and the marked row.
        languageAdapter.models = languageList;
        languageAdapter.languageActivity = this;
        languageAdapter.itemClickListener = this;
        // The stored language (MyAppClock's default "en" when none is) shows as selected.
        String languageCode = PreferencesHelper.preferences.getString("language_code", "en");
        // Codes are distinct, so at most one row matches; a stored code not in the list leaves
        // selectedPosition as the adapter had it.
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).languageCode.equals(languageCode)) {
                languageAdapter.selectedPosition = i;
            }
        }
        binding.languageList.setLayoutManager(new LinearLayoutManager(this));
        binding.languageList.setAdapter(languageAdapter);

        AdManager.getInstance().loadLanguageNativeAd(this, binding.adShimmer.getRoot(), binding.adContainer);
    }

    @Override
    public void onLanguageClicked(LanguageModel languageModel, int position) {
        // Both values go out in one apply; the clicked position is not used.
        PreferencesHelper.editor.putString("language_code", languageModel.languageCode);
        PreferencesHelper.editor.putBoolean("first_time_language", false);
        PreferencesHelper.editor.apply();
        // A new task, so no screen keeps the old language.
        Intent intent = new Intent(this, MainActivityNew.class);
        // CLEAR_TASK works only together with NEW_TASK; with both, every activity of the task is
        // finished before the main screen starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
