/*
 * Runs a ringing alarm as a foreground service. Each start reads the alarm JSON and type from the
 * intent and posts a silent high-priority notification; tapping it opens AlarmPlayActivity with
 * the same data. It then sets up a media player and, if the record asks for it, repeating
 * vibration. onCreate must run first because it creates the notification channel and fetches the
 * vibrator; onDestroy stops and frees both. Player and vibrator live in fields shared by these
 * callbacks, so a later start replaces the earlier start's player.
 */
package com.rensalia.clock.AlarmManager.alarmPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.AlarmPlayActivity;
import com.rensalia.clock.Model.AlarmRecModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

public class AlarmService extends Service {

    /**
     * Player for the current start; replaced on every start and released in onDestroy.
     */
    public MediaPlayer mediaPlayer;
    public AlarmRecModel alarmRecord;
    public String alarmType = ConstantVal.OTHER_ALARM;
    public Vibrator vibrator;
    /**
     * Raw alarm JSON; stays empty when no intent carried data, which leads to the default sound
     * below.
     */
    public String alarmData = "";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The channel must exist before startForeground posts to it; creating a channel that
        // already exists again does not change its importance.
        NotificationChannel channel = new NotificationChannel("AlarmServiceChannel", "Alarm Service Channel", NotificationManager.IMPORTANCE_HIGH);
        channel.setShowBadge(false);
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) manager.createNotificationChannel(channel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release resources
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
        }

        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process was killed delivers a null intent; the alarm then
        // keeps its empty payload and default type.
        if (intent != null) {
            alarmData = intent.getStringExtra("alarm");
            alarmType = intent.getStringExtra("alarmType");
        }

        Intent fullScreenIntent = new Intent(this, AlarmPlayActivity.class);
        fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without data the activity opens with no extras at all, so it gets neither type nor
        // payload.
        if (!alarmData.isEmpty()) {
            fullScreenIntent.putExtra(ConstantVal.ALARM_TYPE, alarmType);
            fullScreenIntent.putExtra("alarm", alarmData);
        }

        int flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        // With the fixed request code 9999 and FLAG_UPDATE_CURRENT, every start overwrites the
        // extras of the one pending intent, so a tap opens the latest alarm.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 9999, fullScreenIntent, flag);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AlarmServiceChannel");
        builder.setContentTitle("Clock")
               .setContentText("The alarm is playing.")
               .setSmallIcon(R.mipmap.ic_launcher_round)
               .setLargeIcon((android.graphics.Bitmap) null);
        // Silent because the sound comes from the media player, not from the notification.
        builder.setSilent(true);
        builder.setContentIntent(fullScreenPendingIntent)
               .setPriority(NotificationCompat.PRIORITY_HIGH);
        Notification notification = builder.build();
        // Id 3 is reused on every start, so a repeated start replaces this notification instead of
        // adding another.
        startForeground(3, notification);

        // Gson returns null for an empty string, so an intent without payload, or a sticky
        // restart, takes the else branch: the bundled alarm_music sound and no vibration.
        alarmRecord = new Gson().fromJson(alarmData, AlarmRecModel.class);
        boolean vibrate = false;
        // A player from an earlier start is freed before this start's player replaces it.
        if (mediaPlayer != null) mediaPlayer.release();
        if (alarmRecord != null) {
            // Boolean.parseBoolean is true only for "true", ignoring case; any other text,
            // including null, leaves vibration off.
            vibrate = Boolean.parseBoolean(alarmRecord.getVibrationOn());
            mediaPlayer = CommonMethod.createRingtonePlayer(this, alarmRecord.getSoundName());
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.alarm_music);
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                // Listeners are set only when the new player is not already playing; the
                // completion listener restarts the same player each time it ends.
                mediaPlayer.setOnPreparedListener(mp -> mediaPlayer.start());
                mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.start()); // Loop playback
            }
        }
        if (vibrate && vibrator != null) {
            long[] pattern = {0, 1000, 1000}; // vibrate for 1s, pause for 1s, repeat
            vibrator.vibrate(pattern, 1); // repeat from index 1
        }
        return START_STICKY;
    }
}
