/*
 * Keeps the device's CPU awake for up to 30 seconds while an alarm fires, and runs as a foreground
 * service that shows a high-priority alarm notification. onCreate registers the "AlarmChannel"
 * channel, and the notification built in onStartCommand posts to it, so the channel must exist
 * first; the service lifecycle runs onCreate before onStartCommand. onDestroy releases the wake
 * lock if its timeout has not already done so.
 */
package com.rensalia.clock.Services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;

public class AlarmScreenOnService extends Service {
    /**
     * Created fresh on each start command. A partial lock keeps the CPU running but does not by
     * itself turn the screen on.
     */
    public PowerManager.WakeLock wakeLock;
    @Override
    public IBinder onBind(Intent intent) {
        // Service binding is not used, so return null
        return null;
    }

    @SuppressLint("ForegroundServiceType")
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationChannel channel = new NotificationChannel(
                "AlarmChannel",
                "Alarm Notifications",
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("Channel for alarm notifications");
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timed acquire lets the lock lapse on its own after 30 seconds, so it is released
        // here only if it is still held.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @SuppressLint("WakelockTimeout")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AlarmScreenOnService", "onStartCommand: ");
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::AlarmWakeLock");
        // The timeout limits how long the lock is held even if onDestroy never runs.
        wakeLock.acquire(30*1000L); // 30 seconds

        // Create a notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AlarmChannel")
                .setContentTitle("Alarm Triggered")
                .setContentText("Your alarm is going off!")
                .setSmallIcon(R.drawable.ic_alarm_blue)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setAutoCancel(true);
        // Show notification
        startForeground(1, builder.build());

        // Return START_NOT_STICKY to avoid restarting the service
        return START_NOT_STICKY;
    }

}
