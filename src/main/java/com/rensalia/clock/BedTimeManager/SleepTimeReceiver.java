/*
 * Handles the bedtime broadcast by rebuilding the sleep model from the JSON extra and posting a
 * high-priority, full-screen notification that opens the bedtime screen. When today is one of the
 * model's days, it then asks SleepTimeManager to arm the same alarm again a week later. Without
 * that step each day's alarm would go off only once, since the manager arms one-shot alarms.
 */
package com.rensalia.clock.BedTimeManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.alarm.app.tools.R;
import com.google.gson.Gson;
import com.rensalia.clock.Activity.MainActivityNew;
import com.rensalia.clock.Model.SleepTimeModel;
import com.rensalia.clock.Utility.CommonMethod;
import com.rensalia.clock.Utility.ConstantVal;

public class SleepTimeReceiver extends BroadcastReceiver {
    /**
     * Holds the model decoded by the most recent onReceive call.
     */
    public SleepTimeModel sleepTimeModel;

    @Override
    public final void onReceive(Context context, Intent intent) {
        Gson gson = new Gson();
        String json = intent.getStringExtra("SleepTime");
        // Gson returns null for a missing extra, which the next check turns into an early return.
        sleepTimeModel = gson.fromJson(json, SleepTimeModel.class);


        if (sleepTimeModel == null) return;

        // A model with no days posts nothing and arms nothing.
        if (sleepTimeModel.getSleepTimeDays().isEmpty()) return;


        if (intent.getAction().equals("com.alarm.clock.alarmManager.AlarmPlayScreen.SLEEP_ACTION")) {
            int notificationId = 9999;
            // Opens MainActivityNew on the bedtime section in a fresh task.
            Intent callbackIntent = new Intent(context, MainActivityNew.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).putExtra(ConstantVal.SELECTED_MENU, context.getResources().getString(R.string.menu_bedtime)).putExtra("LastOpenCategory", 4);

            // FLAG_UPDATE_CURRENT lets each firing refresh the extras of the single pending intent
            // kept under code 9999.
            PendingIntent callbackPendingIntent = PendingIntent.getActivity(context, notificationId, callbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = "my_channel_id";
            String channelName = "My Channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            // Registering a channel whose id already exists does not reset its settings, so
            // repeating it on every firing changes nothing after the first.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context, channelId).setSmallIcon(R.drawable.notification_sleeptime).setContentTitle(context.getResources().getString(R.string.sleepTimeCAP)).setContentText(context.getResources().getString(R.string.sleepTimeContent)).setOnlyAlertOnce(true).setAutoCancel(true).setColorized(true).setColor(context.getColor(R.color.appColorDark)).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setContentIntent(callbackPendingIntent).setFullScreenIntent(callbackPendingIntent, true);

            // The fixed id 51 makes each bedtime notification replace the one before it.
            notificationManager.notify(51, notificationBuilder.build());

            if (!sleepTimeModel.getSleepTimeDays().isEmpty()) {
                String[] parts = sleepTimeModel.getSleepTimeDays().split(",");
                String currentDayName = CommonMethod.getCurrentDayName();

                // Check if the currentDay is present in the parts array
                boolean isDayPresent = CommonMethod.containsDay(parts, currentDayName);
                if (!isDayPresent) {
                    return;
                }
                SleepTimeManager sleepTimeManager = new SleepTimeManager(context);
                // This runs at or just after the trigger time, so the manager finds today's slot
                // not in the future and moves it a week on, e.g. Monday 22:00 becomes next Monday
                // 22:00.
                sleepTimeManager.scheduleSleepAlarm(sleepTimeModel, currentDayName);

                return;

            }

        }
    }
}
