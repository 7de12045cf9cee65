/*
 * Plays one sound on a loop as a foreground service, stops itself after a set number of minutes,
 * and lets the user pause or resume playback from its notification. A normal start supplies
 * filePath and stopTime; onStartCommand then posts the notification, starts playback through
 * playSound and sets the stop timer through scheduleStop. The notification's buttons send intents
 * back to this same service with controlType NOTIFICATION. Those intents only pause or resume the
 * shared player and rebuild the notification. The player and the running instance are static, so
 * showNotification and other classes can reach them.
 */
package com.rensalia.clock.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.SleepSoundPlayActivity;
import com.rensalia.clock.Utility.ConstantVal;

import java.io.IOException;

public class SleepSoundService extends Service {
    /**
     * Shared by the whole class. It is null whenever nothing is loaded, and onDestroy sets it back
     * to null after releasing it.
     */
    public static MediaPlayer mediaPlayer;
    public Handler handler;
    public Runnable stopRunnable;
    /**
     * Set in onCreate. Until then, showNotification returns without doing anything.
     */
    public static SleepSoundService instance;

    public SleepSoundService() {
    }
    /**
     * Rebuilds and reposts the foreground notification with one button that matches the state:
     * PAUSE when isRunnig equals SLEEP_SOUND_PLAYING, and RESUME for any other value. Tapping the
     * notification body opens SleepSoundPlayActivity.
     */
    public static void showNotification(String isRunnig) {
        Log.d("SleepSoundService", "showNotification: check here context to the Sleep Sound : "+instance);
        if (instance == null) {
           return;
        }
        Intent resultIntent = new Intent(instance, SleepSoundPlayActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(instance, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(instance, "SleepSoundServiceChannel")
                        .setContentTitle("Sleep Sound")
                        .setOnlyAlertOnce(true)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.notification_sleep_sound)
                        .setContentIntent(pendingIntent);
        Intent pauseAction = new Intent(instance, SleepSoundService.class);
        pauseAction.setAction("timer.NOTIFICATION_ACTION");
        pauseAction.putExtra("updateAction", "ACTION_PAUSE");
        pauseAction.putExtra("controlType", "NOTIFICATION");
        // Request codes 602 and 603 keep the pause and resume PendingIntents apart. Intents that
        // differ only in their extras would otherwise match, and FLAG_UPDATE_CURRENT would
        // overwrite one with the other.
        PendingIntent pausePendingIntent = PendingIntent.getService(instance,
                602, pauseAction,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent resumeAction = new Intent(instance, SleepSoundService.class);
        resumeAction.setAction("timer.NOTIFICATION_ACTION");
        resumeAction.putExtra("updateAction", "ACTION_RESUME");
        resumeAction.putExtra("controlType", "NOTIFICATION");
        PendingIntent startPendingIntent = PendingIntent.getService(instance,
                603, resumeAction,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (isRunnig.equals(ConstantVal.SLEEP_SOUND_PLAYING)) {
            notificationBuilder.setContentText("Sleep sound is playing");
            notificationBuilder.addAction(R.drawable.img_pause, "PAUSE SLEEP SOUND", pausePendingIntent);
        } else {
            notificationBuilder.setContentText("Sleep sound is Paused");
            notificationBuilder.addAction(R.drawable.img_play, "RESUME SLEEP SOUND", startPendingIntent);
        }
        Notification notification = notificationBuilder.build();
        // Id 53 is reused on every call, so each state change replaces the same notification.
        instance.startForeground(53, notification);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = SleepSoundService.this;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release MediaPlayer resources
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            // Sets the activity's play/pause button back to the play image once playback has
            // ended.
            if (SleepSoundPlayActivity.binding.ivPlayPause != null) {
                SleepSoundPlayActivity.binding.ivPlayPause.setImageDrawable(instance.getResources().getDrawable(R.drawable.img_play));
            }
        }
        // Remove any pending callbacks
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf();
        }
        // Notification button presses take this branch and return early, leaving the channel, the
        // loaded file and the stop timer as they were.
        if (intent.getStringExtra("controlType").equals("NOTIFICATION")) {
            String updateAction = intent.getStringExtra("updateAction");
            if (updateAction.equals("ACTION_RESUME")) {
                showNotification(ConstantVal.SLEEP_SOUND_PLAYING);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            } else {
                if (updateAction.equals("ACTION_PAUSE")) {
                    showNotification(ConstantVal.SLEEP_SOUND_PAUSED);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                }
            }
         return START_NOT_STICKY;
        }
        NotificationChannel channel = new NotificationChannel(
                "SleepSoundServiceChannel",
                "Sleep Sound Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
        );
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
        showNotification(ConstantVal.SLEEP_SOUND_PLAYING);
        // stopTime is in minutes and defaults to 30 when the extra is absent.
        int stopTime = intent.getIntExtra("stopTime", 30);
        String filePath = intent.getStringExtra("filePath");
        // Play the sound
        playSound(this, filePath, ConstantVal.SLEEP_SOUND_PLAY_MODE);

        // Schedule task to stop the service after the specified stopTime
        scheduleStop(stopTime);

        // Return START_NOT_STICKY to avoid restarting the service
        return START_NOT_STICKY;
    }

    /**
     * Loads filePath into a new looping player and starts it only when status equals
     * SLEEP_SOUND_PLAY_MODE. An existing player is first torn down through onDestroy, which also
     * drops any pending stop callback; onStartCommand sets the timer again afterwards through
     * scheduleStop. Load errors are only printed.
     */
    public void playSound(Context context, String filePath, String status) {
        if (mediaPlayer != null) {
            onDestroy();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, Uri.parse(filePath),null);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (status.equals(ConstantVal.SLEEP_SOUND_PLAY_MODE)) {
            mediaPlayer.start();
        }
    }

    /**
     * Keeps a single pending stop: the previous runnable is removed before a new one is posted on
     * the main thread. Example: stopTime 45 gives 45 × 60 × 1000 = 2,700,000 ms. The cast to long
     * makes the whole product use long arithmetic.
     */
    public void scheduleStop(int stopTime) {
        // Cancel any previous stop tasks
        if (handler != null && stopRunnable != null) {
            handler.removeCallbacks(stopRunnable);
        }

        // Schedule the new stop task
        handler = new Handler(Looper.getMainLooper());
        stopRunnable = new Runnable() {
            @Override
            public void run() {
                // Stop the service after the specified stopTime
                stopSelf();
            }
        };
        handler.postDelayed(stopRunnable,((long) stopTime * 60 * 1000));
    }
}
