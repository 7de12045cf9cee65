/*
 * Waits for the permission to draw over other apps. A tap hands the request to
 * OverlayPermissionManager, which holds this activity; whenever the screen resumes with the
 * permission on, openNextScreen clears the manager's requested flag and moves on to the language
 * or main screen.
 */
package com.rensalia.clock.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rensalia.clock.Utility.OverlayPermissionManager;
import com.rensalia.clock.Utility.PreferencesHelper;
import com.rensalia.clock.Utility.Utils;
import com.rensalia.clock.databinding.ActivityOverlayBinding;

/**
 * Second gate of the start: opens the system's overlay setting through OverlayPermissionManager,
 * which brings this screen back once the permission is on; then the language on first run, else
 * the main screen.
 */
public class OverLayActivity extends AppCompatActivity {
    public ActivityOverlayBinding binding;
    public OverlayPermissionManager overlayPermissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOverlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        overlayPermissionManager = new OverlayPermissionManager();
        // The manager works through this activity, so it is set before any tap can reach
        // requestPermission.
        overlayPermissionManager.activity = this;
        binding.overlayText.setOnClickListener(v -> overlayPermissionManager.requestPermission());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, which covers the return from the system setting.
        if (Utils.hasOverlayPermission(this)) {
            openNextScreen();
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the manager's polling, so it does not bring back a screen that is gone.
        overlayPermissionManager.requested = false;
        super.onDestroy();
    }

    public void openNextScreen() {
        // isFinishing stops a second pass once finish has run.
        if (isFinishing()) {
            return;
        }
        // Cleared already here because onDestroy may run well after finish, and polling must not
        // outlive the move on.
        overlayPermissionManager.requested = false;
        Intent intent;
        if (PreferencesHelper.preferences.getBoolean("first_time_language", true)) {
            intent = new Intent(this, LanguageActivity.class);
        } else {
            intent = new Intent(this, MainActivityNew.class);
        }
        startActivity(intent);
        finish();
    }
}
