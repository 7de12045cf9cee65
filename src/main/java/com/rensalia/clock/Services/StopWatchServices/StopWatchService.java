/*
 * Runs a stopwatch in the background as a foreground service, keeping the elapsed time in a
 * notification and in AppPreference. onStartCommand resumes from the stored millisecond count and
 * starts a tick that runs every 100 ms on a static handler. Each tick adds the real time that has
 * passed and refreshes the notification once per whole second. StopwatchNotificationActionReceiver
 * handles pause, start, lap and reset by using the static handler, tickRunnable, instance,
 * needsActions and notificationBuilder directly. onCreate and onStartCommand must therefore set
 * these up before any notification button works. onDestroy stops the tick and writes the final
 * time back.
 */
package com.rensalia.clock.Services.StopWatchServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Utility.AppPreference;
import com.rensalia.clock.Utility.ConstantVal;

import java.util.concurrent.TimeUnit;

import unnamed.StringHelper;

public class StopWatchService extends Service {
    public static StopWatchService instance;
    /**
     * Bound to the looper of the thread on which this class is initialised. The tick and the
     * receiver both post to and remove from this one handler.
     */
    public static final Handler handler = new Handler();
    public static Runnable tickRunnable;
    /**
     * Whole seconds, recomputed from milliseconds on every tick as milliseconds / 1000.
     */
    public long seconds = 0;
    public long milliseconds = 0;
    /**
     * The second count at the last notification refresh. The tick compares against it so the
     * notification refreshes once per second rather than every 100 ms.
     */
    public long lastSeconds = 0;
    /** The clock reading of the last tick, or of the start the next tick counts from. */
    public long lastTickAt = 0;
    /**
     * When true, the next updateNotification call rebuilds the content intent and the action
     * buttons. It is then cleared, so the once-per-second updates change only the text.
     */
    public static boolean needsActions = true;
    public static NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Builds a notification button that broadcasts the given one-letter action to
     * StopwatchNotificationActionReceiver. Unknown codes return null, and callers check for it.
     * Each action has its own request code (400 to 403) so the PendingIntents stay distinct,
     * because they otherwise differ only in their extras.
     */
    public static NotificationCompat.Action createAction(String title, String action) {
        switch (action) {
            case "r":
                Intent resetIntent = new Intent(instance, StopwatchNotificationActionReceiver.class)
                        .putExtra("action", "r");
                PendingIntent resetPendingIntent = PendingIntent.getBroadcast(instance, 400, resetIntent, PendingIntent.FLAG_MUTABLE);
                return new NotificationCompat.Action(0, title, resetPendingIntent);
            case "p":
                Intent pauseIntent = new Intent(instance, StopwatchNotificationActionReceiver.class)
                        .putExtra("action", "p");
                PendingIntent pausePendingIntent = PendingIntent.getBroadcast(instance, 401, pauseIntent, PendingIntent.FLAG_MUTABLE);
                return new NotificationCompat.Action(0, title, pausePendingIntent);
            case "l":
                Intent lapIntent = new Intent(instance, StopwatchNotificationActionReceiver.class)
                        .putExtra("action", "l");
                PendingIntent lapPendingIntent = PendingIntent.getBroadcast(instance, 402, lapIntent, PendingIntent.FLAG_MUTABLE);
                return new NotificationCompat.Action(0, title, lapPendingIntent);
            case "s":
                Intent startIntent = new Intent(instance, StopwatchNotificationActionReceiver.class)
                        .putExtra("action", "s");
                PendingIntent startPendingIntent = PendingIntent.getBroadcast(instance, 403, startIntent, PendingIntent.FLAG_MUTABLE);
                return new NotificationCompat.Action(0, title, startPendingIntent);
        }
        return null;
    }
    /**
     * Reposts notification 41 with the time shown as minutes:seconds and, once a lap has been
     * taken, the lap number. A ResetSW callback stops the service instead, which leads to
     * onDestroy.
     */
    public static void updateNotification(long seconds, boolean isRunning, String callBack) {
        if ("ResetSW".equals(callBack)) {
            instance.stopSelf();
            return;
        }
        if (needsActions) {
            PendingIntent pendingIntent;
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
            Intent intent = new Intent(instance, MainActivityNew.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    .putExtra(ConstantVal.SELECTED_MENU, instance.getResources().getString(R.string.menu_stopwatch))
                    .putExtra("LastOpenCategory", 3);
            int requestCode = 1002;
            pendingIntent = PendingIntent.getActivity(instance, requestCode, intent, flag);
            notificationBuilder
                    .setContentTitle("Stopwatch")
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setSmallIcon(R.drawable.notification_stopwatch)
                    .setAutoCancel(true);
            // Actions would pile up on the shared builder, so they are cleared before adding the
            // set for the current state.
            notificationBuilder.mActions.clear();
            if (isRunning) {
                // Add "Pause" and "Lap" actions
                NotificationCompat.Action pauseAction = createAction("PAUSE", "p");
                if (pauseAction != null) {
                    notificationBuilder.addAction(pauseAction);
                }
                NotificationCompat.Action lapAction = createAction("LAP", "l");
                if (lapAction != null) {
                    notificationBuilder.addAction(lapAction);
                }
            } else {
                // Add "Start" and "Reset" actions
                NotificationCompat.Action startAction = createAction("START", "s");
                if (startAction != null) {
                    notificationBuilder.addAction(startAction);
                }
                NotificationCompat.Action resetAction = createAction("RESET", "r");
                if (resetAction != null) {
                    notificationBuilder.addAction(resetAction);
                }
            }
            needsActions = false;
        }
        // Example: seconds 125 gives minutes 2 and a remainder of 5. The remainder has one digit,
        // so it is prefixed with 0 and shows as 05. A minute count with two or more digits is used
        // as it is.
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        StringBuilder formattedTime = new StringBuilder();
        String minutesStr = String.valueOf(minutes).length() >= 2 ? minutes+ "" :  StringHelper.INSTANCE.concatObject(minutes, "0");
        Object secondsStr =  String.valueOf(seconds - TimeUnit.MINUTES.toSeconds(minutes)).length() == 2 ? (Object) (seconds - TimeUnit.MINUTES.toSeconds(minutes)) :  "0"+(seconds - TimeUnit.MINUTES.toSeconds(minutes));
        formattedTime.append(minutesStr).append(":").append(secondsStr);
        String formattedTimeStr = formattedTime.toString();
        // CurrnetLaps is set by the lap action. Zero means no lap has been taken since the last
        // reset.
        if (AppPreference.getInt("CurrnetLaps") == 0) {
            notificationBuilder.setContentText(formattedTimeStr);
        }else {
            notificationBuilder.setContentText("Lap "+ AppPreference.getInt("CurrnetLaps") +" : " +formattedTimeStr);
        }
        Notification notification = notificationBuilder.build();
        instance.startForeground(41, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // If no NotificationManager is available, the service stops itself. Otherwise it creates a
        // silent, low-importance channel for the notifications posted under Channel_id.
        synchronized (this) {
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                stopSelf();
            } else {
                NotificationChannel mChannel =
                        new NotificationChannel(
                                "Channel_id", "STOPWATCH", NotificationManager.IMPORTANCE_LOW);
                mChannel.setDescription("Stopwatch Timer Notifications");
                mChannel.enableLights(false);
                mChannel.enableVibration(false);
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        instance = this;
        Log.d("Timer Service", "onCreate: started service");
        // The shared builder that updateNotification fills in. It is replaced each time the
        // service is created.
        notificationBuilder = new NotificationCompat.Builder(this, "Channel_id")
                .setContentTitle("Channel_id");
    }

    @Override
    public void onDestroy() {
        // Remove any callbacks from the Handler to stop further updates
        handler.removeCallbacks(tickRunnable);
        // These values are saved after the tick has been removed, so no later tick can write a
        // newer time over them.
        AppPreference.putLong("swTimerSeconds", seconds);
        AppPreference.putLong("swTimerMilliSeconds", milliseconds);
        AppPreference.putBoolean("swRunningInBackgraund", false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationCompat.Builder mb =
                new NotificationCompat.Builder(this, "Channel_id")
                        .setContentTitle("Stopwatch")
                        .setContentText("Starting...")
                        .setSmallIcon(R.drawable.notification_stopwatch)
                        .setPriority(NotificationCompat.PRIORITY_LOW);
        // A placeholder notification is posted at once to meet the foreground requirement.
        // updateNotification replaces it under the same id, 41.
        startForeground(41, mb.build());
        AppPreference.putBoolean("swRunningInBackgraund", true);
        AppPreference.putBoolean("swWasTimerRunning", true);
        seconds = AppPreference.getLong("swTimerSeconds");
        milliseconds = AppPreference.getLong("swTimerMilliSeconds");
        // The stored milliseconds decide the result, so seconds is taken from them; for example,
        // 65,400 ms gives 65.
        seconds = milliseconds / 1000; // Convert milliseconds to seconds
        // Makes the first update add the running-state PAUSE and LAP buttons.
        needsActions = true;
        updateNotification(seconds, true, "init");
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.elapsedRealtime();
                // Measuring against SystemClock.elapsedRealtime keeps the count right even when a
                // post runs late. Example: lastTickAt 1,000, now 1,103 and milliseconds 4,950 give
                // 5,053 ms and seconds 5. The notification refreshes if lastSeconds was 4.
                milliseconds += now - lastTickAt; // Advance by the time since the last tick
                lastTickAt = now;
                seconds = milliseconds / 1000;
                if (lastSeconds != seconds) {
                    updateNotification(seconds, true, "update");
                    lastSeconds = seconds;
                }
                // Stored on every tick so the receiver, and any later start, read the current
                // time.
                AppPreference.putLong("swTimerSeconds", seconds);
                AppPreference.putLong("swTimerMilliSeconds", milliseconds);
                handler.postDelayed(this, 100);
            }
        };
        // Set just before the first post so the time between starts is not counted. START_STICKY
        // lets the system restart the service, which then resumes from the stored milliseconds.
        lastTickAt = SystemClock.elapsedRealtime();
        handler.postDelayed(tickRunnable, 0);
        return START_STICKY;
    }


}
