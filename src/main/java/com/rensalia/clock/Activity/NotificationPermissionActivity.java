/*
 * Holds the start until PermissionHandler's required permissions are granted. A tap anywhere
 * requests them; a grant, or a resume with them already granted, leads to openNextScreen, which
 * picks the next screen and finishes this one. A permanent denial sends the user to the app's
 * system settings page through the launcher registered in onCreate.
 */
package com.rensalia.clock.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.rensalia.clock.Utility.PreferencesHelper;
import com.rensalia.clock.Utility.Utils;
import com.rensalia.clock.UtilityPermission.PermissionHandler;
import com.rensalia.clock.databinding.ActivityPermissionNotificationBinding;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DispatchingCallback;

/**
 * First gate of the start: asks for the permissions PermissionHandler requires, then continues in
 * the splash's order (overlay, the language on first run, the main screen).
 */
public class NotificationPermissionActivity extends AppCompatActivity {
    /**
     * The value given to DispatchingCallback when the settings launcher is registered.
     */
    public static int DEFAULT_INT = 0;
    public ActivityPermissionNotificationBinding binding;
    public ActivityResultLauncher<Intent> settingsLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPermissionNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Permissions turned off for good can only be given back in the app's settings screen;
        // onResume continues once they are granted there.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchingCallback(DEFAULT_INT));
        // The whole container acts as the request button.
        binding.mainContainer.setOnClickListener(v -> requestPermissions());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers a return from the settings page and a later start with the permissions
        // already given, so no request is shown.
        if (PermissionHandler.hasPermissions(this, PermissionHandler.getRequiredPermissions())) {
            openNextScreen();
        }
    }

    public void requestPermissions() {
        // Copied into a mutable list, the form requestPermissions takes.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(PermissionHandler.getRequiredPermissions()));
        PermissionHandler.requestPermissions(this, permissions, new PermissionHandler.OnListener() {
            @Override
            public void onPermissionGranted() {
                openNextScreen();
            }

            @Override
            public void onPermissionDenied() {
                // The screen stays; a tap asks again.
            }

            @Override
            public void onPermissionPermanentlyDenied() {
                // The package URI opens this app's own details page rather than the settings list.
                settingsLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
            }
        });
    }

    /**
     * The next gate in the splash's order: overlay permission, then the language on first run, then
     * the main screen. Runs once, as both the grant and onResume can call it.
     */
    public void openNextScreen() {
        // isFinishing is true once finish has run, so a later call returns before a second screen
        // is started.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        // Overlay first, then language, then main; OverLayActivity checks first_time_language
        // itself, so the chain continues from there.
        if (!Utils.hasOverlayPermission(this)) {
            intent = new Intent(this, OverLayActivity.class);
        } else if (PreferencesHelper.preferences.getBoolean("first_time_language", true)) {
            intent = new Intent(this, LanguageActivity.class);
        } else {
            intent = new Intent(this, MainActivityNew.class);
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }
}
