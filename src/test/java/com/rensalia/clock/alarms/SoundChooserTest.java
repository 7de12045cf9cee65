/*
 * Tests SelectAlarmMusicActivity, the sound chooser that an alarm row, the wake-up header and
 * SleepSoundPlayActivity each open for a result. Robolectric records the caller's
 * startActivityForResult instead of running it. Each test therefore starts the chooser from the
 * recorded intent and taps rows in its device list (firstList) or added list (secondList). It then
 * leaves the chooser and hands RESULT_OK back to the caller with receiveResult. The assertions
 * read where the choice landed: the alarm record and its PendingIntent JSON, the wake-up
 * preference and header text, or the sleep sound preference and ConstantVal statics.
 */
package com.rensalia.clock.alarms;

import static com.rensalia.clock.alarms.AlarmScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.SelectAlarmMusicActivity;
import com.rensalia.clock.Activity.SleepSoundPlayActivity;
import com.rensalia.clock.AlarmManager.CustomAlarmManager;
import com.rensalia.clock.Database.RecordDatabase;
import com.rensalia.clock.Fragments.AlarmFragment;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Model.WakeupAlarmModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The shared sound chooser and the screens that open it. */
@RunWith(RobolectricTestRunner.class)
public class SoundChooserTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The chooser and the Alarm tab keep their lists in statics that must start empty.
        freshProcess();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /** Picks the row at position of the chooser's device (first) or added (second) list. */
    private static void tap(SelectAlarmMusicActivity chooser, boolean added, int position) {
        // Lets the list lay out first; findViewByPosition returns null for a row that is not yet
        // laid out.
        idle();
        (added ? chooser.binding.secondList : chooser.binding.firstList).getLayoutManager().findViewByPosition(position).performClick();
        // Runs what the tap posted, such as starting the preview playback.
        idle();
    }

    /** Adds a sound file through row 0 of the added sounds and the document picker. */
    private static void addFile(SelectAlarmMusicActivity chooser, Uri file) {
        // Row 0 of the added list is the add entry, not a sound.
        tap(chooser, true, 0);
        ShadowActivity.IntentForResult picker = shadowOf(chooser).getNextStartedActivityForResult();
        // The add entry must ask the system document picker for a file.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // Hands the file back to the chooser as the picker's result, with the uri as the result's
        // data.
        shadowOf(chooser).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(file));
        idle();
    }

    @Test
    public void aRowGetsAnAddedSoundAfterThePermissionIsGranted() {
        RecordDatabase database = new RecordDatabase(app);
        database.insertRecord(new AlarmRecModel(0, "06:00 PM", "Mon", "", app.getString(R.string.default_fireflies),
                "true", "true", "false", "", "", "false", "", ""));
        // Scheduled first, so the PendingIntent can be read at the end of the test.
        new CustomAlarmManager(app).scheduleAlarm(database.getAllAlarms().get(0));
        // 2 is Calendar.MONDAY, the record's only day, so insert id 1 gives 102.
        int code = (int) database.getAllAlarms().get(0).getInsertId() * 100 + 2;
        AlarmFragment fragment = openAlarmTab();
        Activity main = fragment.requireActivity();

        // Without the permission the row asks for it first; the answer reaches the Alarm tab.
        click(row(fragment, 0), R.id.tvAlarmRing);
        // The row asked its Activity for READ_MEDIA_AUDIO.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, asked.requestedPermissions[0]);
        // Granted in the shadow first, so later permission checks also see it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Robolectric does not answer permission requests, so the answer is delivered by calling
        // the callback directly.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // With the permission granted, the tab opens the chooser for a result.
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        SelectAlarmMusicActivity chooser = start(SelectAlarmMusicActivity.class, opened.intent);

        // Two document uris; the second is added and then removed.
        Uri kept = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        Uri dropped = Uri.parse("content://com.android.providers.downloads.documents/document/8");
        addFile(chooser, kept);
        addFile(chooser, dropped);
        // Added files are kept in order in the sound list preference.
        assertEquals(List.of(kept.toString(), dropped.toString()), AppPreference.getSoundList());
        // Three rows: the add entry plus the two files.
        assertEquals(3, chooser.binding.secondList.getAdapter().getItemCount());
        // Position 2 is the second file; its menu opens a popup window holding the remove entry.
        chooser.binding.secondList.getLayoutManager().findViewByPosition(2).findViewById(R.id.ivMenu).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.llRemove).performClick();
        idle();
        assertEquals(List.of(kept.toString()), AppPreference.getSoundList());
        // The add entry and the kept file remain.
        assertEquals(2, chooser.binding.secondList.getAdapter().getItemCount());

        // A tap chooses the sound and plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(kept.toString()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Position 1 is the kept file; its media info was registered just above so the preview
        // player can play it.
        tap(chooser, true, 1);
        assertTrue(chooser.previewPlayer.isPlaying());
        // Leaving the chooser; the caller's result is then delivered with no data.
        chooser.onBackPressed();
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();

        // The choice reaches the database record, the static list the tab shows, and below the
        // PendingIntent.
        assertEquals(kept.toString(), database.getAllAlarms().get(0).getSoundName());
        assertEquals(kept.toString(), ((AlarmRecModel) AlarmFragment.records.get(0)).getSoundName());
        // The alarm rings with the sound its PendingIntent carries.
        assertTrue(scheduledJson(code).contains(kept.toString()));
    }

    @Test
    public void theChoiceReachesTheWakeUpHeaderAndTheSleepSoundPlayer() {
        // Granted first, so the header opens the chooser without asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // A wake-up alarm stored as JSON in preferences and enabled below, so the tab shows its
        // header.
        AppPreference.putString(ConstantVal.wakeupAlarmKey, new Gson().toJson(new WakeupAlarmModel("", "07:00 AM", "true",
                "Mon,Tue", "", "true", app.getString(R.string.default_fireflies), "false", "false", "", "")));
        AppPreference.putBoolean(ConstantVal.wakeupEnabledKey, true);
        AlarmFragment fragment = openAlarmTab();
        Activity main = fragment.requireActivity();

        // The header's ringtone text opens the chooser.
        fragment.ringtoneText.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        SelectAlarmMusicActivity chooser = start(SelectAlarmMusicActivity.class, opened.intent);
        // Position 0 of the device list is the entry the header then shows as the silent string.
        tap(chooser, false, 0);
        // The back icon in the chooser's header closes it, as onBackPressed does in the other
        // paths.
        chooser.binding.header.backIcon.performClick();
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(app.getString(R.string.silent), fragment.ringtoneText.getText().toString());
        // The stored wake-up JSON now names the silent sound.
        assertTrue(AppPreference.getString(ConstantVal.wakeupAlarmKey).contains(app.getString(R.string.silent)));

        SleepSoundPlayActivity player = start(SleepSoundPlayActivity.class, new Intent(app, SleepSoundPlayActivity.class));
        player.findViewById(R.id.tvChooseSound).performClick();
        opened = shadowOf(player).getNextStartedActivityForResult();
        // The sleep player asks for the chooser with request code 500.
        assertEquals(500, opened.requestCode);
        chooser = start(SelectAlarmMusicActivity.class, opened.intent);
        // It offers the app's sleep sounds, which the player can play.
        String lowHum = "android.resource://" + app.getPackageName() + "/raw/sleep_1_low_hum";
        // Position 1 of the device list shows low_hum for the resource sleep_1_low_hum.
        assertEquals("low_hum", ((TextView) chooser.binding.firstList.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.tvSongName)).getText().toString());
        // The resource uri is registered so the shadow player can play the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lowHum), new ShadowMediaPlayer.MediaInfo(5000, 0));
        tap(chooser, false, 1);
        chooser.onBackPressed();
        shadowOf(player).receiveResult(opened.intent, Activity.RESULT_OK, null);
        idle();
        // The sleep player stores the chosen uri under SLEEP_SOUND_PATH.
        assertEquals(lowHum, AppPreference.getString(ConstantVal.SLEEP_SOUND_PATH));
        // The Bedtime tab's callers read the same choice.
        assertTrue(ConstantVal.isSoundPicked);
        assertEquals(lowHum, ConstantVal.pickedSoundName);
    }
}
