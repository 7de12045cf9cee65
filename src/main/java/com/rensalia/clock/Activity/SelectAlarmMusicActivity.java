/*
 * Builds two sound lists and tracks one choice across them. onCreate clears the hand-back flags,
 * fills deviceSounds from raw sleep resources or from the silent, default and RingtoneManager
 * alarm entries, and wires both AlarmSoundAdapters to onSoundClicked; custom sounds come from
 * AppPreference and are re-read by showCustomSounds after every add or remove. chosenSound and
 * previewPlayer are the shared state: each tap stops the old preview, and closeScreen, Back and
 * onDestroy release the player. Only closeScreen passes a non-empty choice on, through
 * handBackChoice.
 */
package com.rensalia.clock.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alarm.app.tools.R;
import com.rensalia.clock.Adapter.AlarmSoundAdapter;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.AlarmSoundModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.ActivitySelectAlarmMusicBinding;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The sound chooser every screen opens. The first list holds silent, the default sound and the
 * device's alarm sounds (the app's sleep sounds for the sleep-sound player); the second holds the sounds the user added, with row 0 adding one from a
 * document picker and each other row's menu removing it. A tap chooses a sound and plays it, a
 * second tap stops the preview. Leaving the screen hands the choice back through the ConstantVal
 * statics, because the callers read those rather than the result intent.
 */
public class SelectAlarmMusicActivity extends AppCompatActivity {
    /**
     * Request code of the document picker, matched in onActivityResult.
     */
    public static final int PICK_SOUND_FILE = 104;

    public ActivitySelectAlarmMusicBinding binding;
    public final ArrayList<AlarmSoundModel> deviceSounds = new ArrayList<>();
    public final ArrayList<AlarmSoundModel> customSounds = new ArrayList<>();
    public AlarmSoundAdapter deviceAdapter, customAdapter;
    /**
     * Null while nothing previews; stopPreview releases and clears it.
     */
    public MediaPlayer previewPlayer;
    /** The sound chosen on this screen, "" while none is. */
    public String chosenSound = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectAlarmMusicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.header.titleText.setText(getResources().getString(R.string.choose_a_sound));
        binding.header.backIcon.setOnClickListener(v -> closeScreen());

        // Only a choice made on this screen reaches the caller.
        ConstantVal.isUpdated = false;
        ConstantVal.isChanged = false;
        ConstantVal.isSoundPicked = false;
        ConstantVal.isMusicSelected = false;

        // The sleep-sound player plays files, so it is offered the app's own sleep sounds, row N
        // being raw sleep_N_<name>, in the adapter's sleep-sound mode.
        String sourceMode = "";
        if (ConstantVal.FROM_SLEEP_SOUND.equals(getIntent().getStringExtra(ConstantVal.MUSIC_SELECT_FROM))) {
            sourceMode = ConstantVal.sleepSoundMode;
            // No upper bound: the loop ends at the first N with no sleep_N_ resource, so with
            // sleep_0_, sleep_1_ and sleep_3_ only the first two are listed.
            for (int i = 0; ; i++) {
                String name = null;
                // Reflection over R.raw's fields; the trailing underscore keeps sleep_1_ from
                // matching sleep_10_, and if several names share a prefix the last one found is
                // kept.
                for (Field field : R.raw.class.getFields()) {
                    if (field.getName().startsWith("sleep_" + i + "_")) {
                        name = field.getName();
                    }
                }
                if (name == null) {
                    break;
                }
                // Stored as an android.resource URI string, like the ringtone URIs of the other
                // branch.
                deviceSounds.add(new AlarmSoundModel("android.resource://" + getPackageName() + "/raw/" + name, false, false));
            }
        } else {
            // These two are display strings, not URIs, and are handed back unchanged if chosen.
            deviceSounds.add(new AlarmSoundModel(getResources().getString(R.string.silent), false, false));
            deviceSounds.add(new AlarmSoundModel(getResources().getString(R.string.default_fireflies), false, false));
            RingtoneManager ringtoneManager = new RingtoneManager(this);
            ringtoneManager.setType(RingtoneManager.TYPE_ALARM);
            Cursor cursor = ringtoneManager.getCursor();
            // With a null cursor only the two fixed entries show; each row's URI is taken by its
            // cursor position.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    deviceSounds.add(new AlarmSoundModel(ringtoneManager.getRingtoneUri(cursor.getPosition()).toString(), false, false));
                }
            }
        }
        // Device rows have no add entry, so every tap goes straight to onSoundClicked with the
        // row's state.
        deviceAdapter = new AlarmSoundAdapter(this, sourceMode, "DeviceSound", deviceSounds,
                (position, state) -> onSoundClicked(deviceSounds.get(position), state));
        binding.firstList.setLayoutManager(new LinearLayoutManager(this));
        binding.firstList.setAdapter(deviceAdapter);

        customAdapter = new AlarmSoundAdapter(this, sourceMode, "CustomSound", customSounds, (position, state) -> {
            if (state.equals("clickMenu")) {
                removeSound(customSounds.get(position).soundName);
            } else if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("audio/*");
                startActivityForResult(intent, PICK_SOUND_FILE);
            } else {
                onSoundClicked(customSounds.get(position), state);
            }
        });
        binding.secondList.setLayoutManager(new LinearLayoutManager(this));
        binding.secondList.setAdapter(customAdapter);
        showCustomSounds();
    }

    // Row 0 is the "add" entry, then the stored sounds in the order they were added
    public void showCustomSounds() {
        customSounds.clear();
        customSounds.add(new AlarmSoundModel(getResources().getString(R.string.addNew), false, false));
        for (String sound : AppPreference.getSoundList()) {
            // The row equal to chosenSound gets true as its last flag, so the choice stays marked
            // after a rebuild.
            customSounds.add(new AlarmSoundModel(sound, false, sound.equals(chosenSound)));
        }
        customAdapter.notifyDataSetChanged();
    }

    /**
     * state is "true" for a tap on a row that is not playing: it becomes the choice and plays.
     * "false" is a tap on the playing row, which stops the preview and stays chosen.
     */
    public void onSoundClicked(AlarmSoundModel sound, String state) {
        // Every row in both lists is cleared first, so at most one is marked; chosenSound is set
        // even for state "false".
        stopPreview();
        for (AlarmSoundModel model : deviceSounds) {
            model.selected = false;
            model.playing = false;
        }
        for (AlarmSoundModel model : customSounds) {
            model.selected = false;
            model.playing = false;
        }
        chosenSound = sound.soundName;
        sound.playing = true;
        // E.g. tap row A: "true", A is chosen and plays; tap A again: "false", the preview stops
        // and A stays the choice.
        if (Boolean.parseBoolean(state)) {
            sound.selected = true;
            previewPlayer = CommonMethod.createRingtonePlayer(this, sound.soundName);
            // When no player is created nothing plays, but the row is still chosen.
            if (previewPlayer != null) {
                // start runs once the player reports it is prepared.
                previewPlayer.setOnPreparedListener(MediaPlayer::start);
            }
        }
        deviceAdapter.notifyDataSetChanged();
        customAdapter.notifyDataSetChanged();
    }

    public void removeSound(String soundName) {
        ArrayList<String> sounds = AppPreference.getSoundList();
        // Removes only the first equal entry; the add path already keeps entries unique.
        sounds.remove(soundName);
        AppPreference.saveSoundList(sounds);
        // Removing the chosen sound also drops the choice, so leaving then hands nothing back.
        if (soundName.equals(chosenSound)) {
            stopPreview();
            chosenSound = "";
        }
        showCustomSounds();
    }

    public void stopPreview() {
        if (previewPlayer != null) {
            previewPlayer.release();
            previewPlayer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result leaves the list as it is.
        if (requestCode == PICK_SOUND_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Kept readable after a restart, when the alarm plays it.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ArrayList<String> sounds = AppPreference.getSoundList();
            // The same file picked again is not stored twice; the list is only redrawn.
            if (!sounds.contains(uri.toString())) {
                sounds.add(uri.toString());
                AppPreference.saveSoundList(sounds);
            }
            showCustomSounds();
        }
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    public void closeScreen() {
        stopPreview();
        // With no choice the statics stay false from onCreate, so callers keep their current
        // sound.
        if (!chosenSound.isEmpty()) {
            handBackChoice();
        }
        // RESULT_OK is set even without a choice, so callers go by the statics, not the result
        // code.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One chooser serves every caller, so the choice goes into each caller's pair of statics. A
     * row of the Alarm tab (extra extraKey = extraValue with selectedRecord) is also stored and
     * re-scheduled here, since the ringing alarm plays the sound its PendingIntent carries.
     */
    public void handBackChoice() {
        // AddAlarmActivity, request 102
        ConstantVal.isUpdated = true;
        ConstantVal.ringtonePath = chosenSound;
        // Alarm tab: wake-up header 102, row 103
        ConstantVal.isChanged = true;
        ConstantVal.selectedMusic = chosenSound;
        // Bedtime tab 102, sleep sound card 500
        ConstantVal.isSoundPicked = true;
        ConstantVal.pickedSoundName = chosenSound;
        // SleepSoundPlayActivity 500
        ConstantVal.isMusicSelected = true;
        ConstantVal.selectedMusicPath = chosenSound;

        AlarmRecModel record = ConstantVal.selectedRecord;
        // Needs both the matching extra and a record; the record is changed in place, so whoever
        // holds ConstantVal.selectedRecord sees the new sound.
        if (ConstantVal.extraValue.equals(getIntent().getStringExtra(ConstantVal.extraKey)) && record != null) {
            record.setSoundName(chosenSound);
            new RecordDatabase(this).updateRecord(record);
            CustomAlarmManager manager = new CustomAlarmManager(this);
            // The old alarms are cancelled first, so none keeps the old sound, then the same
            // record is scheduled again.
            manager.cancelAllAlarms(record);
            manager.scheduleAlarm(record);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the preview even when the screen ends without closeScreen.
        stopPreview();
        super.onDestroy();
    }
}
