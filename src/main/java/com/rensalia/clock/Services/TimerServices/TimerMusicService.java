/*
 * Runs while a countdown timer has finished: it loops the chosen completion sound, optionally
 * vibrates, and holds a foreground notification under id 311. The notification's stop,
 * add-one-minute and stop-all buttons come back here through onStartCommand, which hands the
 * affected timers to TimeCountdownService and then stops this service. The UPDATE_TITLE broadcast
 * fills runningTimers from ConstantVal.timerList, and sendTimerAction uses the size of that list
 * to decide what to forward, so for stop or add-minute to send anything a broadcast must have
 * arrived first. Playback begins from whichever of the prepared listener and onStartCommand runs
 * once the player is ready.
 */
package com.rensalia.clock.Services.TimerServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Model.TimerRecModel;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

import java.util.ArrayList;

public class TimerMusicService extends Service {

    public MediaPlayer mediaPlayer;
    /**
     * Gate for startPlayback: an onStartCommand that arrives before the player is ready does
     * nothing, and the prepared listener starts playback later.
     */
    public boolean prepared = false;
    public Vibrator vibrator;
    /**
     * Set to this service in onCreate and used as the Context for intents, resources and the
     * builder; it is null before onCreate runs.
     */
    public TimerMusicService serviceInstance;
    public PendingIntent stopIntent, addMinuteIntent;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Holds references to the timers that are currently playing and is rebuilt only by
     * updateReceiver; it stays empty until the first UPDATE_TITLE broadcast.
     */
    public final ArrayList<TimerRecModel> runningTimers = new ArrayList<>();
    public NotificationManager notificationManager;
    public PendingIntent stopAllIntent;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceInstance = TimerMusicService.this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATE_TITLE");
        // Android 13 and later require an explicit exported or not-exported flag when a receiver
        // is registered at run time; older versions take the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(
                    this,
                    updateReceiver,
                    filter,
                    ContextCompat.RECEIVER_EXPORTED
            );
        } else {
            registerReceiver(updateReceiver, filter);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String completeSound = AppPreference.getString(ConstantVal.TimerCompleteSelection);
        mediaPlayer = CommonMethod.createRingtonePlayer(this, completeSound);
        if (mediaPlayer != null) {
            // The fallback player comes prepared and already playing; the others prepare
            // asynchronously, and playback starts once they are ready.
            prepared = mediaPlayer.isPlaying();
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                startPlayback();
            });
            // Restarting on completion makes the sound repeat until the stop action pauses it or
            // onDestroy stops it.
            mediaPlayer.setOnCompletionListener(mp -> {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start(); // keep the sound looping
                }
            });
        }
        // The vibrator is fetched only when the setting is on, so every later vibrator call is
        // skipped while it stays null.
        if (AppPreference.getBoolean(ConstantVal.TimerCompleteVibration))
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        NotificationManager notificationManager = (NotificationManager) serviceInstance.getSystemService(NOTIFICATION_SERVICE);
        // The channel has to exist before a notification is posted on it, and its id must match
        // the one given to the builder in buildNotification.
        NotificationChannel channel = new NotificationChannel("TimerComplateChannel",
                "Timer Service", //name
                NotificationManager.IMPORTANCE_HIGH);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationManager.createNotificationChannel(channel);
        Notification notification = buildNotification().build();
        // A service started with startForegroundService must call startForeground promptly; every
        // later notify uses the same id 311, so each one replaces this notification instead of
        // adding another.
        startForeground(311, notification);
    }

    /**
     * Rebuilds runningTimers from the shared timer list, keeping only timers whose isPlaying is
     * true; when none are left it returns without touching the notification.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("UPDATE_TITLE".equals(action)) {
                runningTimers.clear();
                runningTimers.addAll(ConstantVal.timerList);
                runningTimers.removeIf(timer -> !timer.isPlaying());
                if (runningTimers == null)
                    return;
                if (runningTimers.size() == 0)
                    return;
                Log.d("TimerMusicService", "updateNotification: check here notification refresh and notify : " + runningTimers.size() + " ::  " + runningTimers);
                // One playing timer reposts the current builder unchanged; two or more swap the
                // stop and add-minute buttons for a single stop-all button, which matches
                // sendTimerAction forwarding stop and add-minute only when exactly one timer is
                // running.
                if (runningTimers.size() == 1) {
                    if (notificationManager != null && notificationBuilder != null)
                        notificationManager.notify(
                                311,
                                notificationBuilder.build()
                        );
                } else {
                    if (notificationManager != null && notificationBuilder != null) {
                        CommonMethod.findEarliestTimer(runningTimers);
                        notificationBuilder.mActions.clear();
                        notificationBuilder.addAction(0, serviceInstance.getResources().getString(R.string.stopAllTimer), stopAllIntent);
                        notificationManager.notify(
                                311,
                                notificationBuilder.build()
                        );
                    }
                }
            }
        }
    };

    /**
     * Creates a new builder on each call and stores it, together with fresh stop, add-minute and
     * stop-all PendingIntents, in the fields, so any call resets the buttons to stop and add one
     * minute and drops a stop-all button set by updateReceiver. Tapping the notification, or its
     * full-screen launch, opens MainActivityNew on the timer menu.
     */
    public NotificationCompat.Builder buildNotification() {
        Intent notificationIntent = new Intent(serviceInstance, MainActivityNew.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                serviceInstance,
                310,
                notificationIntent.putExtra(ConstantVal.SelectedMenu, getResources().getString(R.string.menu_timer)).putExtra("LastOpenCategory", 2),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        Intent intent = new Intent(this, TimerMusicService.class);
        intent.setAction("ACTION_STOP");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopIntent = PendingIntent.getService(this, 301, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        intent = new Intent(this, TimerMusicService.class);
        intent.setAction("ACTION_ADD_MINUTE");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        addMinuteIntent = PendingIntent.getService(this, 302, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Stop-all reuses request code 302 of add-minute, but the two intents carry different
        // actions, so the system treats them as separate PendingIntents and FLAG_UPDATE_CURRENT
        // does not overwrite one with the other.
        intent = new Intent(this, TimerMusicService.class);
        intent.setAction("ACTION_STOP_ALL_TIMER");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        stopAllIntent = PendingIntent.getService(this, 302, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder = new
                NotificationCompat.Builder(serviceInstance, "TimerComplateChannel");
        notificationBuilder.setSmallIcon(R.drawable.notification_timer);
        notificationBuilder.setContentTitle(serviceInstance.getResources().getString(R.string.menu_timer));
        notificationBuilder.setContentText("Time's up");
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setColorized(false);
        // Set background color
        notificationBuilder.setColor(getColor (R.color.appColorDark));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        notificationBuilder.addAction(0, serviceInstance.getResources().getString(R.string.stop), stopIntent);
        notificationBuilder.addAction(0, serviceInstance.getResources().getString(R.string.add1Min), addMinuteIntent);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setFullScreenIntent(pendingIntent, false);
        return notificationBuilder;
    }

    /**
     * Dispatches the notification buttons by intent action; any other action, and the null intent
     * that a START_STICKY restart delivers, starts playback instead.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if ("ACTION_STOP".equals(action)) {
                // Pausing rather than stopping leaves the player prepared, so a later
                // startPlayback resumes it; stopForeground(false) keeps the notification, which is
                // then reposted with the default buttons.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.pause();
                }
                stopForeground(false);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(311, buildNotification().build());
                }
                if (vibrator != null) vibrator.cancel();
                // With one running timer this marks it TimerOFF, forwards it and stops the
                // service; with any other count nothing is forwarded.
                sendTimerAction(runningTimers, "timer.ACTION_RESET_TIMER");
            } else if ("ACTION_ADD_MINUTE".equals(action)) {
                sendTimerAction(runningTimers, "timer.ADD_MINUTE");
            } else if ("ACTION_STOP_ALL_TIMER".equals(action)) {
                sendTimerAction(runningTimers, "resetAll");
            } else {
                startPlayback();
            }
        } else {
            startPlayback();
        }
        return START_STICKY;
    }

    /**
     * Starts the sound only when a player exists, is prepared and is silent, reposting the
     * foreground notification with fresh buttons; vibration starts on every call where the setting
     * is on and a vibrator exists, whether or not the sound started.
     */
    public void startPlayback() {

        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startForeground(311, buildNotification().build());
        }
        if (AppPreference.getBoolean(ConstantVal.TimerCompleteVibration) && vibrator != null) {
            // Repeat index 1 loops over the last two entries, so after the zero first delay it
            // buzzes 1000 ms, pauses 1000 ms, and repeats until cancel is called.
            vibrator.vibrate(new long[]{0, 1000, 1000}, 1); // wait, vibrate, sleep, vibrate loop
        }
    }

    /**
     * The branch is chosen from runningTimers, not from the list passed in, though every caller
     * here passes runningTimers itself. Stop or add-minute with exactly one timer edits that timer
     * and sends it as JSON; resetAll sends the whole list; stop or add-minute with zero or several
     * timers sends nothing and leaves the service running.
     */
    public void sendTimerAction(ArrayList<TimerRecModel> timerRecModelArrayList, String timerAction) {
        if (runningTimers == null)
            return;
        if (runningTimers.size() == 1 && !timerAction.equals("resetAll")) {
            // These edits change the shared TimerRecModel objects themselves, because
            // runningTimers holds the same references as ConstantVal.timerList: add-minute clears
            // both stored times and sets Pending, stop sets TimerOFF.
            if (timerAction.equals("timer.ADD_MINUTE")) {
                timerRecModelArrayList.get(0).setUpdatedTime(0L);
                timerRecModelArrayList.get(0).setCurrentTime(0L);
                timerRecModelArrayList.get(0).setStatus("Pending");
            } else if (timerAction.equals("timer.ACTION_RESET_TIMER")) {
                timerRecModelArrayList.get(0).setStatus("TimerOFF");
            }
            Gson gson = new Gson();
            String json = gson.toJson(timerRecModelArrayList.get(0));
            Intent prepareIntent = new Intent(serviceInstance, TimeCountdownService.class);
            prepareIntent.setAction("timer.NOTIFICATION_ACTION");
            prepareIntent.putExtra("updateAction", timerAction);
            prepareIntent.putExtra("ItemData", json);
            serviceInstance.startForegroundService(prepareIntent);
            stopSelf();
        } else {
            // resetAll reaches this branch for every list size, including one and zero, and sends
            // the list as a parcelable extra.
            if (timerAction.equals("resetAll")) {
                Intent prepareIntent = new Intent(this, TimeCountdownService.class);
                prepareIntent.setAction("timer.NOTIFICATION_ACTION");
                prepareIntent.putExtra("updateAction", "timer.ACTION_RESET_ALL_TIMER");
                prepareIntent.putParcelableArrayListExtra("allTimerList", timerRecModelArrayList);
                startForegroundService(prepareIntent);
                stopSelf();
            }
        }
    }

    /**
     * Stops the player if it is playing, releases it, cancels vibration and unregisters the
     * receiver from onCreate; unregistering a receiver that is not registered throws, so the two
     * calls must stay paired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        if (vibrator != null) vibrator.cancel();
        unregisterReceiver(updateReceiver);
    }

}
