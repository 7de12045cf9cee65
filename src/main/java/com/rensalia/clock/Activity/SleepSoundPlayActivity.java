/*
 * Plays a looping background video and controls a sleep sound that plays in SleepSoundService. The
 * screen starts, pauses and resumes that sound, and it lets the user pick a sound and an automatic
 * stop time. The sound path and stop time live in AppPreference. Play passes them to the service
 * when it starts it, and once the service is running the screen reaches its player through the
 * static SleepSoundService.mediaPlayer and SleepSoundService.instance. The video's play state
 * follows the sound's, and destroying the activity stops the service.
 */
package com.rensalia.clock.Activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alarm.app.tools.R;
import com.rensalia.clock.CustomView.ScalableVideoView;
import com.rensalia.clock.Services.SleepSoundService;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;
import com.rensalia.clock.databinding.ActivitySleepSoundPlayBinding;
import com.rensalia.clock.databinding.DlgSleepStopMinBinding;

public class SleepSoundPlayActivity extends AppCompatActivity {

    /**
     * Static, so it always points at the views of the most recently created instance of this
     * activity.
     */
    public static ActivitySleepSoundPlayBinding binding;
    private Dialog stopTimeDialog;
    private DlgSleepStopMinBinding stopTimeDialogBinding;
    /**
     * Created with new, so this is not the running service; the running one is reached through the
     * static SleepSoundService.instance and mediaPlayer.
     */
    private SleepSoundService sleepSoundService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These flags let the screen show over the lock screen, wake the display and stay on while
        // the sound plays. They are set before super.onCreate.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // Let the window extend beyond the screen bounds
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.activity_sleep_sound_play, null, false);
        ActivitySleepSoundPlayBinding inflatedBinding = null;
        // missingId always holds the ID being looked up, so the exception below names the first
        // required view that is absent; a binding is built only when all seven are found.
        int missingId = R.id.ivClose;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        if (ivClose != null) {
            missingId = R.id.ivPlayPause;
            ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, R.id.ivPlayPause);
            if (ivPlayPause != null) {
                missingId = R.id.llStopAfterContainer;
                LinearLayout llStopAfterContainer = ViewBindings.findChildViewById(rootView, R.id.llStopAfterContainer);
                if (llStopAfterContainer != null) {
                    missingId = R.id.tvChooseSound;
                    TextView tvChooseSound = ViewBindings.findChildViewById(rootView, R.id.tvChooseSound);
                    if (tvChooseSound != null) {
                        missingId = R.id.tvSoundName;
                        TextView tvSoundName = ViewBindings.findChildViewById(rootView, R.id.tvSoundName);
                        if (tvSoundName != null) {
                            missingId = R.id.tvStopTime;
                            TextView tvStopTime = ViewBindings.findChildViewById(rootView, R.id.tvStopTime);
                            if (tvStopTime != null) {
                                missingId = R.id.videoBg;
                                ScalableVideoView videoBg = ViewBindings.findChildViewById(rootView, R.id.videoBg);
                                if (videoBg != null) {
                                    inflatedBinding = new ActivitySleepSoundPlayBinding((ConstraintLayout) rootView,
                                            ivClose, ivPlayPause, llStopAfterContainer, tvChooseSound, tvSoundName,
                                            tvStopTime, videoBg);
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflatedBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = inflatedBinding;
        setContentView(rootView);


        // Clears the picker's result flag so that onActivityResult only reacts to a selection made
        // after this screen opened.
        ConstantVal.isMusicSelected = false;
        sleepSoundService = new SleepSoundService();


        Uri videoUri = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(getPackageName())
                .path(String.valueOf(R.raw.sleep_start_vid))
                .build();

        binding.videoBg.setVideoURI(videoUri);
        // Compares aspect ratios to decide which axis to stretch. For a 1920x1080 video in a
        // 1080x2340 view, videoRatio is 1.778 and screenRatio is 0.4615, so scale is about 3.85
        // and the view is widened 3.85 times. For a 1080x1920 video in a 1080x1080 view, scale is
        // 0.5625 and the height is stretched 1.778 times.
        binding.videoBg.setOnPreparedListener(mediaPlayer -> {

            // Adjust the video's size to fill the screen
            float videoRatio = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
            float screenRatio = (float) binding.videoBg.getWidth() / (float) binding.videoBg.getHeight();
            float scale = videoRatio / screenRatio;

            // Stretch along one axis so the video covers the whole view
            if (scale >= 1f) {
                binding.videoBg.setScaleX(scale);
            } else {
                binding.videoBg.setScaleY(1f / scale);
            }

        });
        // Restarting on completion makes the background video loop.
        binding.videoBg.setOnCompletionListener(mediaPlayer -> binding.videoBg.start());

        // On first use no label is stored, so the default is 30 minutes: the label text and the
        // minute count are written together. Note that putInt takes the value before the key.
        if(AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).isEmpty()){
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._30_minutes));
            AppPreference.putInt(30,ConstantVal.SLEEP_STOP_MINUTES);
        }

        setStopTimeText(AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT));

        binding.tvSoundName.setText(CommonMethod.getRingtoneDisplayName(this,AppPreference.getString(ConstantVal.SLEEP_SOUND_PATH)));
        // When the screen reopens while the service is already playing, the pause icon is shown so
        // the button matches the sound.
        if(CommonMethod.isServiceRunning(this, SleepSoundService.class)){
            if(SleepSoundService.mediaPlayer.isPlaying()){
                binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.img_pause));
            }
        }



        binding.ivClose.setOnClickListener(v -> onBackPressed());

        // There are three cases. A running, playing service is paused; a running, paused service
        // is resumed; with no service, one is started as a foreground service. In every case the
        // notification, icon and video are kept in step.
        binding.ivPlayPause.setOnClickListener(v -> {
            if(CommonMethod.isServiceRunning(SleepSoundPlayActivity.this, SleepSoundService.class)){

                if(SleepSoundService.mediaPlayer.isPlaying()){

                    sleepSoundService.showNotification(ConstantVal.SLEEP_SOUND_PAUSED);
                    if (SleepSoundService.mediaPlayer != null) {
                        SleepSoundService.mediaPlayer.pause();
                    }
                    setPlayPauseIcon(false);
                    binding.videoBg.pause();
                }else{
                    sleepSoundService.showNotification(ConstantVal.SLEEP_SOUND_PLAYING);
                    if (SleepSoundService.mediaPlayer != null) {
                        SleepSoundService.mediaPlayer.start();
                    }
                    setPlayPauseIcon(true);
                    binding.videoBg.start();
                }
            }else{
                binding.videoBg.start();
                // The service is handed the stored sound path and stop minutes. Changes made to
                // them before Play are therefore used when playback starts.
                Intent serviceIntent = new Intent(SleepSoundPlayActivity.this, SleepSoundService.class);
                serviceIntent.putExtra("controlType", "ACTIVITY");
                serviceIntent.putExtra("filePath",AppPreference.getString(ConstantVal.SLEEP_SOUND_PATH));
                serviceIntent.putExtra("stopTime",AppPreference.getInt(ConstantVal.SLEEP_STOP_MINUTES));
                startForegroundService(serviceIntent);
                setPlayPauseIcon(true);

            }
        });

        binding.llStopAfterContainer.setOnClickListener(v -> {

            // A new dialog and binding are built on every tap. The view inflated and bound here
            // becomes the dialog's content, so the listeners below attach to the radio buttons
            // actually shown.
            stopTimeDialog = CommonMethod.createWrappedDialog(SleepSoundPlayActivity.this,R.layout.dlg_sleep_stop_min);
            View dialogView = getLayoutInflater().inflate(R.layout.dlg_sleep_stop_min, null, false);
            DlgSleepStopMinBinding dialogBinding = null;
            int dialogMissingId = R.id.rn10Min;
            RadioButton rn10Min = ViewBindings.findChildViewById(dialogView, R.id.rn10Min);
            if (rn10Min != null) {
                dialogMissingId = R.id.rn1Hour;
                RadioButton rn1Hour = ViewBindings.findChildViewById(dialogView, R.id.rn1Hour);
                if (rn1Hour != null) {
                    dialogMissingId = R.id.rn20Min;
                    RadioButton rn20Min = ViewBindings.findChildViewById(dialogView, R.id.rn20Min);
                    if (rn20Min != null) {
                        dialogMissingId = R.id.rn30Min;
                        RadioButton rn30Min = ViewBindings.findChildViewById(dialogView, R.id.rn30Min);
                        if (rn30Min != null) {
                            dialogMissingId = R.id.rn40Min;
                            RadioButton rn40Min = ViewBindings.findChildViewById(dialogView, R.id.rn40Min);
                            if (rn40Min != null) {
                                dialogMissingId = R.id.rn50Min;
                                RadioButton rn50Min = ViewBindings.findChildViewById(dialogView, R.id.rn50Min);
                                if (rn50Min != null) {
                                    dialogMissingId = R.id.tvCancelD;
                                    TextView tvCancelD = ViewBindings.findChildViewById(dialogView, R.id.tvCancelD);
                                    if (tvCancelD != null) {
                                        dialogBinding = new DlgSleepStopMinBinding((LinearLayout) dialogView, rn10Min,
                                                rn1Hour, rn20Min, rn30Min, rn40Min, rn50Min, tvCancelD);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (dialogBinding == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(dialogMissingId)));
            }
            stopTimeDialogBinding = dialogBinding;
            stopTimeDialog.setContentView(dialogView);
            stopTimeDialog.show();


            // The option is chosen by comparing the stored label text, not the minute count. A
            // stored label that equals none of the six strings leaves every option unchecked.
            if (AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).equals(getResources().getString(R.string._10_minutes))){
                stopTimeDialogBinding.rn10Min.setChecked(true);
            }else if (AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).equals(getResources().getString(R.string._20_minutes))){
                stopTimeDialogBinding.rn20Min.setChecked(true);
            }else if (AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).equals(getResources().getString(R.string._30_minutes))){
                stopTimeDialogBinding.rn30Min.setChecked(true);
            }else if (AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).equals(getResources().getString(R.string._40_minutes))){
                stopTimeDialogBinding.rn40Min.setChecked(true);
            }else if (AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).equals(getResources().getString(R.string._50_minutes))){
                stopTimeDialogBinding.rn50Min.setChecked(true);
            }else if (AppPreference.getString(ConstantVal.SLEEP_STOP_TIME_TEXT).equals(getResources().getString(R.string._1_hour))){
                stopTimeDialogBinding.rn1Hour.setChecked(true);
            }

            stopTimeDialogBinding.tvCancelD.setOnClickListener(cancelView -> {
                stopTimeDialog.dismiss();
            });

            // Listeners are attached after the binding above is stored, because
            // setStopTimeOptionListeners reads stopTimeDialogBinding.
            setStopTimeOptionListeners();

        });

        // Playback is paused before the picker opens. The picker is only started when audio
        // permission is held; otherwise permission is requested and the user must tap again.
        binding.tvChooseSound.setOnClickListener(v -> {
            sleepSoundService.showNotification(ConstantVal.SLEEP_SOUND_PAUSED);
            if (SleepSoundService.mediaPlayer != null) {
                SleepSoundService.mediaPlayer.pause();
            }
            setPlayPauseIcon(false);

            if(CommonMethod.hasAudioPermission(SleepSoundPlayActivity.this)){
                Intent intent = new Intent(SleepSoundPlayActivity.this,SelectAlarmMusicActivity.class);
                intent.putExtra(ConstantVal.MUSIC_SELECT_FROM, ConstantVal.FROM_SLEEP_SOUND);
                // Request code 500 is matched in onActivityResult.
                startActivityForResult(intent, 500);
            }else{
                CommonMethod.requestAudioPermission(this);
            }
        });

    }

    // The dialog binding only exists once the stop-time dialog has been shown
    private void setStopTimeOptionListeners() {
        // Each option follows the same order: close the dialog, store the label and the minute
        // count, update the label on screen, then reschedule a running service. For example, "1
        // hour" stores 60 minutes and calls updateSleepTimer(60).
        stopTimeDialogBinding.rn10Min.setOnClickListener(v -> {
            dismissStopTimeDialog();
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._10_minutes));
            AppPreference.putInt(10,ConstantVal.SLEEP_STOP_MINUTES);
            setStopTimeText(getResources().getString(R.string._10_minutes));
            updateSleepTimer(10);
        });

        stopTimeDialogBinding.rn20Min.setOnClickListener(v -> {
            dismissStopTimeDialog();
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._20_minutes));
            AppPreference.putInt(20,ConstantVal.SLEEP_STOP_MINUTES);
            setStopTimeText(getResources().getString(R.string._20_minutes));
            updateSleepTimer(20);
        });

        stopTimeDialogBinding.rn30Min.setOnClickListener(v -> {
            dismissStopTimeDialog();
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._30_minutes));
            AppPreference.putInt(30,ConstantVal.SLEEP_STOP_MINUTES);
            setStopTimeText(getResources().getString(R.string._30_minutes));
            updateSleepTimer(30);
        });

        stopTimeDialogBinding.rn40Min.setOnClickListener(v -> {
            dismissStopTimeDialog();
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._40_minutes));
            AppPreference.putInt(40,ConstantVal.SLEEP_STOP_MINUTES);
            setStopTimeText(getResources().getString(R.string._40_minutes));
            updateSleepTimer(40);
        });

        stopTimeDialogBinding.rn50Min.setOnClickListener(v -> {
            dismissStopTimeDialog();
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._50_minutes));
            AppPreference.putInt(50,ConstantVal.SLEEP_STOP_MINUTES);
            setStopTimeText(getResources().getString(R.string._50_minutes));
            updateSleepTimer(50);
        });

        stopTimeDialogBinding.rn1Hour.setOnClickListener(v -> {
            dismissStopTimeDialog();
            AppPreference.putString(ConstantVal.SLEEP_STOP_TIME_TEXT,getResources().getString(R.string._1_hour));
            AppPreference.putInt(60,ConstantVal.SLEEP_STOP_MINUTES);
            setStopTimeText(getResources().getString(R.string._1_hour));
            updateSleepTimer(60);
        });
    }

    /**
     * The null check covers a call made before any dialog has been created.
     */
    private void dismissStopTimeDialog() {
        if (stopTimeDialog != null) {
            stopTimeDialog.dismiss();
        }
    }

    /**
     * When no service is running, nothing is scheduled here. The stored minutes are sent with the
     * start intent when Play is tapped.
     */
    private void updateSleepTimer(int minutes) {
        if (CommonMethod.isServiceRunning(this, SleepSoundService.class)) {
            SleepSoundService.instance.scheduleStop(minutes);
        }
    }

    /**
     * Turns each pair of spaces into one space, so "30  min" becomes "30 min". The label is then
     * prefixed with the stop_after string and a space.
     */
    private void setStopTimeText(String text){
        text = text.replace("  ", " ");
        binding.tvStopTime.setText(getResources().getString(R.string.stop_after)+" "+text);
    }

    /**
     * True shows the pause image, because a playing sound offers pause; false shows the play
     * image.
     */
    private void setPlayPauseIcon(boolean isPlay){
        if(isPlay){
            binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.img_pause));
        }else{
            binding.ivPlayPause.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's request code, and only when the selection flag is true;
        // onCreate clears that flag. The chosen path is shown and stored, so later Play taps use
        // it.
        if (requestCode == 500 && ConstantVal.isMusicSelected) {
            String audioFilePath = ConstantVal.selectedMusicPath;
            binding.tvSoundName.setText(CommonMethod.getRingtoneDisplayName(SleepSoundPlayActivity.this,audioFilePath));
            AppPreference.putString(ConstantVal.SLEEP_SOUND_PATH,audioFilePath);
            ConstantVal.isMusicSelected = true;
            ConstantVal.selectedMusicPath = audioFilePath;
            // A running service plays the new sound at once; otherwise the stored choice waits for
            // Play. playSound clears the service's stop timer, so it is set again.
            if(CommonMethod.isServiceRunning(this, SleepSoundService.class)){
                SleepSoundService.instance.playSound(SleepSoundService.instance, audioFilePath, ConstantVal.SLEEP_SOUND_PLAY_MODE);
                SleepSoundService.instance.scheduleStop(AppPreference.getInt(ConstantVal.SLEEP_STOP_MINUTES));
                SleepSoundService.showNotification(ConstantVal.SLEEP_SOUND_PLAYING);
                setPlayPauseIcon(true);
                binding.videoBg.start();
            }
        }
    }

    /**
     * Stopping the service here means leaving this screen for good also ends the sound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(CommonMethod.isServiceRunning(this, SleepSoundService.class)){
            stopService(new Intent(this, SleepSoundService.class));
        }
    }

    /**
     * The video resumes only if the service's player is still playing, so the video does not run
     * over a paused sound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(binding.videoBg != null){
            if(CommonMethod.isServiceRunning(this, SleepSoundService.class)){
                if(SleepSoundService.mediaPlayer.isPlaying()){
                    binding.videoBg.start();
                }
            }
        }
    }

    /**
     * The video is paused while the screen is hidden; onResume restarts it if the sound is still
     * playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(binding.videoBg != null){
            if(binding.videoBg.isPlaying()){
                binding.videoBg.pause();
            }
        }
    }
}
