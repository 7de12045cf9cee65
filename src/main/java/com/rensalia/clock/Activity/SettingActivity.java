/*
 * Builds the settings screen from a view binding, fills every row from AppPreference through
 * showValues, then wires each row to a dialog, popup, switch or other screen. Minute values go
 * through showMinutesDialog and the home city through showHomeCityDialog. The timer sound goes
 * through SelectAlarmMusicActivity and onActivityResult. Each of these paths writes the preference
 * first and then calls showValues, so the screen is always redrawn from storage, not from the
 * tapped row. Switches write straight to preferences on change, and popup choices go to
 * SettingOptionClickListener with one index per option.
 */
package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alarm.app.tools.R;
import com.rensalia.clock.AdConsentForm;
import com.rensalia.clock.Adapter.HomeCityAdapter;
import com.rensalia.clock.Adapter.MinutesAdapter;
import com.rensalia.clock.Database.City.City;
import com.rensalia.clock.Database.City.DataModel;
import com.rensalia.clock.Model.MinutesModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.ActivitySettingBinding;
import com.rensalia.clock.databinding.LayPopupClockStyleBinding;
import com.rensalia.clock.databinding.LayPopupVolumeControlBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import unnamed.SettingOptionClickListener;

/**
 * Settings: snooze length, auto-silence, volume buttons, clock style, seconds, timer sound and
 * vibration, home city, dark mode, language, privacy and sharing. Each value is stored in
 * AppPreference under the key its reader uses, and shown again when the screen opens.
 */
public class SettingActivity extends AppCompatActivity {
    public static int state;
    /**
     * Set in onCreate before anything else touches it; showValues and both dialogs reach the row
     * views through it, so none of them may run before onCreate.
     */
    public ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // showValues runs before any switch listener is attached, so setting the stored states
        // here writes nothing back and does not call setDefaultNightMode again. Later calls come
        // after the listeners exist, but setChecked with an unchanged value fires no listener, so
        // a refresh after a dialog also writes nothing.
        showValues();

        binding.ivBack.setOnClickListener(v -> finish());
        // Snooze uses the literal key "SnoozMinuts", which showValues also reads; both spellings
        // must stay alike.
        binding.llSnoozeLength.setOnClickListener(v -> showMinutesDialog(getString(R.string.snoozeLength), "SnoozMinuts", CommonMethod.buildMinutesList(this)));
        binding.llAutoSilence.setOnClickListener(v -> {
            // 0 minutes means the alarm rings until it is stopped.
            ArrayList<MinutesModel> options = CommonMethod.buildMinutesList(this);
            // A fresh list is built on every tap, so inserting the zero row at index 0 never piles
            // up across openings; it becomes the dialog's first row.
            options.add(0, new MinutesModel(0, getString(R.string.never)));
            showMinutesDialog(getString(R.string.autoSilence), ConstantVal.AUTO_SILENCE_KEY, options);
        });
        binding.llVolumeButton.setOnClickListener(v -> {
            LayPopupVolumeControlBinding popupBinding = LayPopupVolumeControlBinding.inflate(getLayoutInflater());
            PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Each option gets its own SettingOptionClickListener holding this popup and an index:
            // 2 to 5 here, 0 and 1 in the clock-style popup. One listener type can therefore tell
            // all six choices apart.
            popupBinding.tvControlVolume.setOnClickListener(new SettingOptionClickListener(this, popupWindow, 2));
            popupBinding.tvSnooze.setOnClickListener(new SettingOptionClickListener(this, popupWindow, 3));
            popupBinding.tvStop.setOnClickListener(new SettingOptionClickListener(this, popupWindow, 4));
            popupBinding.tvDoNothing.setOnClickListener(new SettingOptionClickListener(this, popupWindow, 5));
            // The popup opens below the value text, not below the whole row.
            popupWindow.showAsDropDown(binding.volumeButtonValue);
        });
        binding.llClockType.setOnClickListener(v -> {
            LayPopupClockStyleBinding popupBinding = LayPopupClockStyleBinding.inflate(getLayoutInflater());
            PopupWindow popupWindow = new PopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Index 0 sits under digital and 1 under analog; showValues shows analog only when
            // CLOCK_TYPE reads 1.
            popupBinding.tvDigital.setOnClickListener(new SettingOptionClickListener(this, popupWindow, 0));
            popupBinding.tvAnalog.setOnClickListener(new SettingOptionClickListener(this, popupWindow, 1));
            popupWindow.showAsDropDown(binding.clockTypeValue);
        });
        // Request code 102 is the one onActivityResult checks; the chosen sound comes back through
        // ConstantVal, not through the result Intent.
        binding.llTimerSound.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectAlarmMusicActivity.class), 102));
        binding.llHomeCity.setOnClickListener(v -> showHomeCityDialog());
        // Switches store their state on every change, with no confirm step.
        binding.swShowSeconds.setOnCheckedChangeListener((v, isChecked) -> AppPreference.putBoolean(ConstantVal.SHOW_SECONDS, isChecked));
        binding.swTimerVibration.setOnCheckedChangeListener((v, isChecked) -> AppPreference.putBoolean(ConstantVal.TimerCompleteVibration, isChecked));
        binding.swDarkMode.setOnCheckedChangeListener((v, isChecked) -> {
            AppPreference.putBoolean(ConstantVal.IS_DARK_MODE, isChecked);
            // Applied at once, as MyAppClock does at start.
            AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });
        binding.tvLanguage.setOnClickListener(v -> startActivity(new Intent(this, LanguageActivity.class)));
        // The completion callback is empty, so nothing on this screen changes after the form
        // closes.
        binding.tvPrivacyOptions.setOnClickListener(v -> AdConsentForm.showPrivacyOptionsForm(this, () -> { }));
        binding.tvPrivacyPolicy.setOnClickListener(v -> CommonMethod.openPrivacyPolicy(this, ""));
        binding.tvShare.setOnClickListener(v -> CommonMethod.shareApp(this));
    }

    /** Shows every stored value; a value never set shows its reader's default. */
    public void showValues() {
        // A stored 0 shows as never for snooze as well as auto-silence, since both go through
        // minutesText.
        binding.tvSnoozeValue.setText(minutesText(AppPreference.getInt("SnoozMinuts")));
        binding.tvAutoSilenceValue.setText(minutesText(AppPreference.getInt(ConstantVal.AUTO_SILENCE_KEY)));
        String volumeAction = AppPreference.getString(ConstantVal.VOLUME_BUTTON_ACTION);
        // An empty action falls back to the control-volume text; otherwise the stored string is
        // shown unchanged, so it serves as both stored value and display text.
        binding.volumeButtonValue.setText(volumeAction.isEmpty() ? getString(R.string.control_volume) : volumeAction);
        binding.clockTypeValue.setText(AppPreference.getInt(ConstantVal.CLOCK_TYPE) == 1 ? getString(R.string.analog) : getString(R.string.digital));
        String timerSound = AppPreference.getString(ConstantVal.TimerCompleteSelection);
        // A stored sound is shown by the name from getRingtoneDisplayName, not as the raw stored
        // string; an empty one shows the default sound's name.
        binding.tvTimerSoundValue.setText(timerSound.isEmpty() ? getString(R.string.default_fireflies) : CommonMethod.getRingtoneDisplayName(this, timerSound));
        String homeCity = AppPreference.getString(ConstantVal.HOME_CITY);
        // The stored home city is shown as saved, and an empty value shows the none text.
        binding.tvHomeCityValue.setText(homeCity.isEmpty() ? getString(R.string.none) : homeCity);
        binding.swShowSeconds.setChecked(AppPreference.getBoolean(ConstantVal.SHOW_SECONDS));
        binding.swTimerVibration.setChecked(AppPreference.getBoolean(ConstantVal.TimerCompleteVibration));
        binding.swDarkMode.setChecked(AppPreference.getBoolean(ConstantVal.IS_DARK_MODE));
    }

    /**
     * Turns a stored count into row text: 0 gives the never string, and 10 gives "10 " followed by
     * the minutes string.
     */
    private String minutesText(int minutes) {
        return minutes == 0 ? getString(R.string.never) : minutes + " " + getString(R.string.minutes);
    }

    /**
     * Shared by snooze and auto-silence. title is the header, key is the preference that is read
     * for the current value and written on a choice, and options are the rows.
     */
    private void showMinutesDialog(String title, String key, ArrayList<MinutesModel> options) {
        Dialog dialog = CommonMethod.createWrappedDialog(this, R.layout.dlg_minutes);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.tvTitleD)).setText(title);
        dialog.findViewById(R.id.tvCancelD).setOnClickListener(v -> dialog.dismiss());
        RecyclerView rvMinutes = dialog.findViewById(R.id.rvMinutes);
        rvMinutes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the stored value along with the rows. The callback closes the
        // dialog, stores the picked minutes and redraws. putInt takes the value first and the key
        // second, unlike putString.
        rvMinutes.setAdapter(new MinutesAdapter(this, AppPreference.getInt(key), options, (minutes, label) -> {
            dialog.dismiss();
            AppPreference.putInt(minutes, key);
            showValues();
        }));
    }

    /**
     * Lists a none entry followed by every city; on a pick it stores the city name handed back by
     * the adapter in HOME_CITY and redraws.
     */
    private void showHomeCityDialog() {
        Dialog dialog = CommonMethod.createWrappedDialog(this, R.layout.dialog_cities_lay);
        dialog.show();
        dialog.findViewById(R.id.tvCancelD).setOnClickListener(v -> dialog.dismiss());
        // The first row clears the home city; CityCockAdapter tells it by the "none" text.
        List<City> cities = new ArrayList<>();
        // The none row uses the device's default zone so it still carries a valid time-zone id
        // like every other City.
        cities.add(new City("none", getString(R.string.none), TimeZone.getDefault().getID()));
        // addAll copies the cities into this new list, so the extra none row never reaches
        // DataModel's cached list.
        cities.addAll(DataModel.instance.getAllCities(this));
        RecyclerView rvCities = dialog.findViewById(R.id.rvCities);
        rvCities.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvCities.setAdapter(new HomeCityAdapter(this, cities, (position, cityName) -> {
            dialog.dismiss();
            AppPreference.putString(ConstantVal.HOME_CITY, cityName);
            showValues();
        }));
    }

    /** The timer sound comes back from the sound chooser like the add-alarm screen's (102). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored. The sound is taken only when the chooser left
        // ConstantVal.isUpdated set and ringtonePath non-empty, so an empty path keeps the old
        // sound.
        if (requestCode == 102 && ConstantVal.isUpdated && !ConstantVal.ringtonePath.isEmpty()) {
            AppPreference.putString(ConstantVal.TimerCompleteSelection, ConstantVal.ringtonePath);
            showValues();
        }
    }
}
